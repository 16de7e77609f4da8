package analytics

import app.models.AnalyticsContext
import app.models.AnalyticsLogger
import app.models.Course
import app.models.Topic

/**
 * Solution events, with the user state they are reported under.
 */
class ExamRepository(val analyticsLogger: FirebaseEventLogger, val analyticsContext: AnalyticsContext) {
    /**
     * When the current solve was confirmed (epoch ms); the solution events report the time since.
     */
    var startTime: Long = System.currentTimeMillis()

    /**
     * "Ask a tutor" was tapped; the placement is the screen it was tapped on.
     */
    fun trackTutorAsked(subSubject: Topic, subject: Course, viewType: SolutionViewType) {
        analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_TUTOR_ASKED,
            AnalyticsLogger.buildParams(
                AnalyticsParam.SUBJECT to subject.value,
                AnalyticsParam.SUB_SUBJECT to subSubject.value,
                AnalyticsParam.PLACEMENT to viewType.value,
                AnalyticsParam.USER_TYPE to analyticsContext.userType.value,
                AnalyticsParam.IS_AUTHEN to analyticsContext.isAuthentication.value,
            )
        )
    }
}
