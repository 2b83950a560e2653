/*
 * An immutable node of a coroutine context: each node holds one element and a left part that is
 * another node or a single element. Lookup and removal walk leftwards from the newest element,
 * fold visits elements from oldest to newest, and equality compares contents whatever the nesting
 * of the chain.
 */
package y7

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.io.Serializable

/**
 * Left-leaning chain where element is the newest and left holds the rest. get checks element before
 * walking left.
 */
class CombinedContext(element: CoroutineContext.Element, left: CoroutineContext) : CoroutineContext, Serializable {

    @JvmField
    val left: CoroutineContext = left

    @JvmField
    val element: CoroutineContext.Element = element

    /**
     * 在集合中查找具有此键的元素。
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // Walks the chain in a loop rather than by recursion, so stack depth stays fixed on long
        // chains; the first match, nearest the newest element, wins.
        var cur = this
        while (true) {
            cur.element.get(key)?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The leftmost part is not a node, so its own get ends the search.
                return next.get(key)
            }
        }
    }

    /**
     * Folds the left part first, so operation sees the oldest element first and this node's
     * element last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation.invoke(left.fold(initial, operation), element)

    /**
     * Returns this unchanged when the key is absent, and collapses to element alone once the left side
     * reduces to EmptyCoroutineContext.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A match here drops just this node. Example: removing b from the chain a, b, c: c does
        // not match, the left part a, b drops b and returns a, so the result is a node of c over
        // a.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect no change
            // by identity.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * This node holds element plus at least one element on the left, hence the start of 2. A chain
     * of three elements gives 3.
     */
    private fun size(): Int {
        var cur = left
        var size = 2
        while (true) {
            cur = (cur as? CombinedContext)?.left ?: return size
            size++
        }
    }

    /**
     * True only if the element found under the same key is equal, not merely present.
     */
    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The leftmost part of a chain of nodes is a single element, so the cast holds for
                // chains built that way.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Order-independent: the sizes must match and every element of this must be found in other.
     */
    override fun equals(other: Any?): Boolean {
        // Sizes are compared first so that a longer chain holding all of this chain's elements is
        // not taken as equal.
        return this === other ||
                other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    /**
     * The nested sums add every element's hash whatever the nesting, which keeps it consistent
     * with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Example: a chain of a then b prints "[a, b]", oldest first.
     */
    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    /**
     * Uses the interface's default plus: adding an empty context returns this, and otherwise the
     * added elements are folded in, replacing any with the same key.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

}
