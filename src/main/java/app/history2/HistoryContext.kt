/*
 * Pairs a history tracking service with the current user's analytics context.
 */
package app.history2

import app.models.AnalyticsContext

class HistoryContext(
    val historyTrackingService: HistoryTrackingService,
    val currentUserType: AnalyticsContext
)
