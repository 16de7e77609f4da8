package app.authanalytics

import app.models.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the login and account events to Firebase Analytics.
 */
class RemoteSource(firebaseAnalytics: FirebaseAnalytics) : AnalyticsLogger(firebaseAnalytics)
