package app.auth2

/**
 * One of the Java suspend lambdas here (a SuspendLambda of arity 2: the argument and the
 * continuation) as the one-argument suspend function it is, for the flow helpers.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> suspendAction(lambda: Any): suspend (T) -> Unit = lambda as suspend (T) -> Unit
