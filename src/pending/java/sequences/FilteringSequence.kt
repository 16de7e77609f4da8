/*
 * Holds a source sequence, a flag and a predicate that FilteringIterator reads.
 */
package sequences

import app.scan.ScanLambda

class FilteringSequence<T>(
    val sequence: Sequence<T>,
    val sendWhen: Boolean,
    predicate: ScanLambda
) : Sequence<T> {
    val predicate: Function1<*, *> = predicate

    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
