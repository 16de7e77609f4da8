package analytics.review

import app.models.AnalyticsContext

/**
 * Rating and review events, with the user state they are reported under.
 */
class SolutionRepository(val analyticsLogger: FirebaseReviewLogger, val analyticsContext: AnalyticsContext)
