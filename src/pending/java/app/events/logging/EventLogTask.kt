/*
 * Sends one app event when run, on whatever thread executes it, and picks the sender by eventType.
 * Type 0 goes to EventSender.processEvent. Any other value is sent through EventLogger as custom
 * app events in a one-element list. Each sender is skipped while CrashGuard reports its class
 * disabled, and a throwable is handed to CrashGuard under that class instead of escaping run.
 */
package app.events.logging

import app.crashguard.CrashGuard
import app.events.model.AppEvent
import app.events.sender.CustomEventLogger
import app.events.sender.EventKind
import app.events.sender.EventLogger

class EventLogTask(
    val applicationId: String,
    val event: AppEvent,
    val eventType: Int
) : Runnable {

    override fun run() {
        when (eventType) {
            0 -> {
                if (!CrashGuard.isDisabled(EventSender::class.java)) {
                    try {
                        EventSender.processEvent(applicationId, event)
                    } catch (th: Throwable) {
                        CrashGuard.handleError(EventSender::class.java, th)
                    }
                }
            }
            else -> {
                // Custom events need both CustomEventLogger and EventLogger enabled, and a failure
                // inside sendEvents is charged to EventLogger, while the outer catch reports
                // anything else for CustomEventLogger.
                if (!CrashGuard.isDisabled(CustomEventLogger::class.java)) {
                    try {
                        val events = listOf(event)
                        if (!CrashGuard.isDisabled(EventLogger::class.java)) {
                            try {
                                EventLogger.sendEvents(EventKind.CUSTOM_APP_EVENTS, applicationId, events)
                            } catch (th2: Throwable) {
                                CrashGuard.handleError(EventLogger::class.java, th2)
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handleError(CustomEventLogger::class.java, th)
                    }
                }
            }
        }
    }
}
