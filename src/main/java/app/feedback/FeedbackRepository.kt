package app.feedback

import app.models.AnalyticsContext

/**
 * Settings and profile events, with the user state they are reported under.
 */
class FeedbackRepository(val analyticsLogger: FeedbackSource, val analyticsContext: AnalyticsContext)
