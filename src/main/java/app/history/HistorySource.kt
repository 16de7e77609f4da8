package app.history

import app.models.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the onboarding events to Firebase Analytics.
 */
class HistorySource(firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger(firebaseAnalytics)
