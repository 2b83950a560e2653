package y7

import app.util.CoroutineUtil
import e8.p_2
import java.io.Serializable

/**
 * Left-leaning chain where n is the newest element and m holds the rest. get checks n before
 * walking left.
 */
class d_2(element: g_2, left: i_2) : i_2, Serializable {

    @JvmField
    val m: i_2 = left

    @JvmField
    val n: g_2 = element

    /**
     * 在集合中查找具有此键的元素。
     */
    override fun get(key: h_2): g_2? {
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

    override fun fold(initial: Any?, operation: p_2): Any? =
        operation.invoke(m.fold(initial, operation), n)

    /**
     * Returns this unchanged when the key is absent, and collapses to n alone once the left side
     * reduces to j_2.m.
     */
    override fun minusKey(key: h_2): i_2 {
        n.get(key)?.let { return m }
        val newLeft = m.minusKey(key)
        return when {
            newLeft === m -> this
            newLeft === j_2.m -> n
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

    private fun contains(element: g_2): Boolean =
        get(element.key) == element

    private fun containsAll(context: d_2): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.n)) return false
            val next = cur.m
            if (next is d_2) {
                cur = next
            } else {
                return contains(next as g_2)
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
        "[" + (fold("", c_2.n) as String) + "]"

    override fun plus(context: i_2): i_2 = CoroutineUtil.plusContext(this, context)
}
