/*
 * Builds and starts continuations for suspend lambdas with a receiver, without interception unless
 * intercepted is called. createCoroutineUnintercepted lets a compiled lambda create its own
 * continuation, otherwise picking a wrapper by whether the completion's context is
 * EmptyCoroutineContext. startCoroutineUninterceptedOrReturn invokes the lambda directly with a
 * similar wrapper and returns its result or suspension marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/*
* kotlin 工具类
* */

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    if (this is BaseContinuationImpl) {
        return create(receiver, completion)
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            return EmptyContextStartContinuation(receiver, completion, this)
        } else {
            return ContextStartContinuation(completion, context, this, receiver)
        }
    }

}

/**
 * Continuations that are not ContinuationImpl are returned unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

fun <R, T> (suspend R.() -> T).startCoroutineUninterceptedOrReturn(receiver: R, completion: Continuation<T>): Any? {
    val context = completion.context
    val continuation = if (context === EmptyCoroutineContext) EmptyContextContinuation(completion as Continuation<Any?>) else ContextualContinuation(completion as Continuation<Any?>, context)
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, continuation)
}
