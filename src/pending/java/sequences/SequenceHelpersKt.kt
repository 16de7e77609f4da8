package sequences

/**
 * Returns this when already constrained, which avoids a second wrapper.
 */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConstrainedSequence<*>) this
    else ConstrainedSequence(this)
}

public fun <T> emptySequence(): Sequence<T> = EmptySequence
