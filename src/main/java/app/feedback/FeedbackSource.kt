package app.feedback

import app.models.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the settings and profile events to Firebase Analytics.
 */
class FeedbackSource(firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger(firebaseAnalytics)
