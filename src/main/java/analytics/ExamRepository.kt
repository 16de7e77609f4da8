package analytics

import app.models.AnalyticsContext

/**
 * Solution events, with the user state they are reported under.
 */
class ExamRepository(val analyticsLogger: FirebaseEventLogger, val analyticsContext: AnalyticsContext) {
    /**
     * When the current solve was confirmed (epoch ms); the solution events report the time since.
     */
    var startTime: Long = System.currentTimeMillis()
}
