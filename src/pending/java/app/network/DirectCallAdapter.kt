/*
 * Adapts a service call for a suspending caller that wants the whole response, not only its body.
 * adapt enqueues the call and resumes the caller through a ContinuationCallback in mode 2.
 */
package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

class DirectCallAdapter<ENV, REP, TYPE>(
  retrofit: Retrofit,
  callFactory: Call.Factory,
  responseConverter: ResponseConverter<REP>,
  val callAdapter: CallFactory<TYPE>
) : ServiceMethod<ENV, REP, REP?>(retrofit, callFactory, responseConverter) {

  override fun adapt(call: Request2<ENV, REP>, args: Array<Any?>): Any? {
    @Suppress("UNCHECKED_CAST")
    val realcall = callAdapter.create(call) as Call2<Any?>
    // The suspending caller's continuation is passed as the last argument.
    @Suppress("UNCHECKED_CAST")
    val continuation = args[args.size - 1] as Continuation<Any?>
    return try {
      val awaitResponse: suspend () -> Any? = {
        suspendCancellableCoroutine<Any?> {
          // Cancelling the caller's coroutine also cancels the enqueued call.
          it.invokeOnCancellation { realcall.cancel() }
          realcall.enqueue(ContinuationCallback(it, 2))
        }
      }
      awaitResponse.startCoroutineUninterceptedOrReturn(continuation)
    } catch (ce: Exception) {
      // An exception thrown during setup goes to awaitThrowable, and the adapter reports
      // suspension instead of throwing.
      ActivityUtils.awaitThrowable(ce, continuation)
      COROUTINE_SUSPENDED
    }
  }

}
