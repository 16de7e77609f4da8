/*
 * Loads the controller's current session once, emits its value when it holds data, then streams
 * later updates to the same collector. The loaded session picks the path: a pending session or an
 * error throws, and an ended session returns without collecting updates. Updates pass through a
 * starting block, two conditional stages and a completion block before reaching the collector.
 */
package app.capture

import app.flow.Collector
import app.flow.CompletionFlow
import app.flow.ConditionalFlow
import app.flow.FailedCollector
import app.flow.StartingFlow
import app.flow.UpdateFlow
import com.google.android.gms.internal.ads.fx
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Emits the controller's current session state to the collector, then collects its update flow.
 */
class CaptureSyncJob(val controller: CaptureController) : suspend (Collector) -> Unit {

    override suspend fun invoke(collector: Collector) {
        // The result may arrive directly or after suspension, and the cast means any value that is
        // not a CaptureSession throws.
        val session = suspendCoroutineUninterceptedOrReturn<Any?> { frame ->
            fx.k0(frame, controller.scope.context(), SessionLoader(controller, false, null))
        } as CaptureSession
        if (session is SessionData) {
            collector.emit(session.value)
        } else {
            // Reaching a pending session here is treated as impossible and fails loudly.
            if (session is SessionPending) {
                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
            if (session is SessionError) {
                throw session.error
            }
            if (session is SessionEnded) {
                return
            }
        }
        // The second conditional stage receives the session loaded above.
        val updates = controller.stateHolder.updates as UpdateFlow
        val startBlock = StartBlock(controller, null)
        val startingFlow = StartingFlow(startBlock, updates)
        val predicate = FlowPredicate(2, null)
        val filtered = ConditionalFlow(startingFlow, predicate, 1)
        val condition = StateCondition(session, null)
        val end = ConditionalFlow(filtered, condition, 0)
        val captureTask = CaptureTask(0, end)
        val completion = CompletionBlock(controller, null, 0)
        val flow = CompletionFlow(captureTask, completion)
        // A failed collector rethrows its stored error before any update is collected.
        if (collector is FailedCollector) {
            throw collector.error
        }
        flow.collect(collector)
    }
}
