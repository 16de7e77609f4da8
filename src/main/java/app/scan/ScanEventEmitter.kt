package app.scan

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that publishes [value] on the tracker's event flow.
 */
internal fun emitScanEvent(tracker: PaywallEventTracker, value: Float): suspend CoroutineScope.() -> Unit = {
    tracker.scanEvents.emit(value)
}
