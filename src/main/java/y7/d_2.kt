package y7

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.io.Serializable

/**
 * Left-leaning chain where n is the newest element and m holds the rest. get checks n before
 * walking left.
 */
class d_2(element: CoroutineContext.Element, left: CoroutineContext) : CoroutineContext, Serializable {

    @JvmField
    val m: CoroutineContext = left

    @JvmField
    val n: CoroutineContext.Element = element

    /**
     * 在集合中查找具有此键的元素。
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.n.get(key)?.let { return it }
            val next = cur.m
            if (next is d_2) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation.invoke(m.fold(initial, operation), n)

    /**
     * Returns this unchanged when the key is absent, and collapses to n alone once the left side
     * reduces to j_2.m.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        n.get(key)?.let { return m }
        val newLeft = m.minusKey(key)
        return when {
            newLeft === m -> this
            newLeft === EmptyCoroutineContext -> n
            else -> d_2(n, newLeft)
        }
    }

    /**
     * This node holds n plus at least one element on the left, hence the start of 2. d_2(c, d_2(b,
     * a)) gives 3.
     */
    private fun size(): Int {
        var cur = m
        var size = 2
        while (true) {
            cur = (cur as? d_2)?.m ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: d_2): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.n)) return false
            val next = cur.m
            if (next is d_2) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Order-independent: the sizes must match and every element of this must be found in other.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is d_2 && other.size() == size() && other.containsAll(this)
    }

    /**
     * The nested sums add every element's hash whatever the nesting, which keeps it consistent
     * with equals.
     */
    override fun hashCode(): Int = m.hashCode() + n.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

}
