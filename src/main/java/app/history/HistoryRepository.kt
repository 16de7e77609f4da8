package app.history

import app.models.AnalyticsContext

/**
 * Onboarding events, with the user state they are reported under.
 */
class HistoryRepository(val analyticsLogger: HistorySource, val analyticsContext: AnalyticsContext)
