/*
 * Reports the calculator's start, each added input and each finished calculation to
 * analyticsLogger. Every event carries the user type and the signed-in flag, read from
 * analyticsContext each time an event is logged rather than once at construction, so a change to
 * that context shows in the next event.
 */
package app.analytics2

import app.models.AnalyticsContext
import app.models.AnalyticsLogger

/**
 * Calculator events, with the user state they are reported under.
 */
class ProfileRepository(val analyticsLogger: FirebaseEventLogger, val analyticsContext: AnalyticsContext) {

    /**
     * Only this event has no input type; it carries just the user state.
     */
    fun trackCalculatorStarted() {
        analyticsLogger.logEvent(
            CalculatorEvent.CALCULATOR_STARTED,
            AnalyticsLogger.buildParams(
                EventParam.USER_TYPE to analyticsContext.userType.value,
                EventParam.IS_AUTHEN to analyticsContext.isAuthentication.value,
            ),
        )
    }

    /**
     * The three input events share logInput and differ only in the event they log.
     */
    fun trackInputAdded(inputType: ToolType) = logInput(CalculatorEvent.CALCULATOR_INPUT_ADDED, inputType)

    fun trackCalculatorFinished(inputType: ToolType) = logInput(CalculatorEvent.CALCULATOR_FINISHED, inputType)

    fun trackCalculatorFinishedMoreThanOnce(inputType: ToolType) =
        logInput(CalculatorEvent.CALCULATOR_FINISHED_AGAIN, inputType)

    /**
     * Parameters go in one order: input type first, then user type and signed-in flag.
     */
    private fun logInput(event: CalculatorEvent, inputType: ToolType) {
        analyticsLogger.logEvent(
            event,
            AnalyticsLogger.buildParams(
                EventParam.INPUT_TYPE to inputType.value,
                EventParam.USER_TYPE to analyticsContext.userType.value,
                EventParam.IS_AUTHEN to analyticsContext.isAuthentication.value,
            ),
        )
    }
}
