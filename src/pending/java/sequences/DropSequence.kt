/*
 * A sequence that skips a non-negative count of leading elements.
 */
package sequences

import kotlin.collections.H_2

class DropSequence<T>(val sequence: Sequence<T>, val count: Int) : Sequence<T>, SequenceDrop<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        // Repeated drops add their counts, so drop(2).drop(3) skips 5 in one step; an Int overflow
        // wraps this sequence again instead.
        return if (newCount < 0) DropSequence(this, n) else DropSequence(sequence, newCount)
    }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = H_2(this) as Iterator<T>
}
