package app.history2

import app.models.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the history events to Firebase Analytics.
 */
class HistoryTrackingService(firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger(firebaseAnalytics)
