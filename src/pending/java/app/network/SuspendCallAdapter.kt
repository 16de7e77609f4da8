/*
 * Adapts a service call for a suspending caller that wants the body. A nullable result enqueues
 * the call with a ContinuationCallback in mode 1, which allows a null body. A non-null result goes
 * to awaitCallback. Both paths use the continuation taken from the last argument.
 */
package app.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call

class SuspendCallAdapter<ENV, REP, TYPE>(
  retrofit: Retrofit,
  callFactory: Call.Factory,
  responseConverter: ResponseConverter<TYPE>,
  val callAdapter: CallFactory<TYPE>,
  val isNullable: Boolean,
) : ServiceMethod<ENV, REP, TYPE>(retrofit, callFactory, responseConverter) {

  override fun adapt(call: Request2<ENV, REP>, args: Array<Any?>): Any? {
    @Suppress("UNCHECKED_CAST")
    val realcall = callAdapter.create(call) as Call2<Any?>
    // The suspending caller's continuation is passed as the last argument.
    @Suppress("UNCHECKED_CAST")
    val continuation = args[args.size - 1] as Continuation<Any?>
    return try {
      if (isNullable) {
        val awaitNullable: suspend () -> Any? = {
          suspendCancellableCoroutine<Any?> {
            // Cancelling the caller's coroutine also cancels the enqueued call.
            it.invokeOnCancellation { realcall.cancel() }
            realcall.enqueue(ContinuationCallback(it, 1))
          }
        }
        awaitNullable.startCoroutineUninterceptedOrReturn(continuation)
      }
      else
        ActivityUtils.awaitCallback(realcall, continuation)
    } catch (ce: VirtualMachineError) {
      // VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other throwable goes
      // to awaitThrowable instead.
      throw ce
    } catch (ce: ThreadDeath) {
      throw ce
    } catch (ce: LinkageError) {
      throw ce
    } catch (ce: Throwable) {
      ActivityUtils.awaitThrowable(ce, continuation)
      COROUTINE_SUSPENDED
    }
  }
}
