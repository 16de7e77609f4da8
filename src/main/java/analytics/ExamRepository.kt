package analytics

import app.models.AnalyticsContext

/**
 * Solution events, with the user state they are reported under.
 */
class ExamRepository(val analyticsLogger: FirebaseEventLogger, val analyticsContext: AnalyticsContext)
