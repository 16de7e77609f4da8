package app.analytics3

import app.models.AnalyticsContext

/**
 * Step-by-step and hint events, with the user state they are reported under.
 */
class ReminderRepository(val analyticsLogger: SolutionAnalyticsTracker, val analyticsContext: AnalyticsContext)
