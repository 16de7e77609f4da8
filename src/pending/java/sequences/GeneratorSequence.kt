/*
 * A sequence of one of two kinds. Kind 0 produces values from an initial function and a next
 * function. Kind 1 pairs a source sequence with a transformer for TransformingIterator.
 */
package sequences

class GeneratorSequence<T> private constructor(
    val kind: Int,
    val source: Any,
    val nextFunction: (Any) -> Any?
) : Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    constructor(getInitialValue: () -> T?, getNextValue: (T) -> T?) : this(0, getInitialValue, getNextValue as (Any) -> Any?)
    constructor(sequence: Sequence<T>, transformer: (Any) -> Any?) : this(1, sequence, transformer)
    override fun iterator(): Iterator<T> {
        return when (kind) {
            0 -> GeneratorIterator(this)
            else -> TransformingIterator(this)
        }
    }
}
