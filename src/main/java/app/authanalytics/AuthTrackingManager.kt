package app.authanalytics

import app.models.AnalyticsContext

/**
 * Login and account events, with the user state they are reported under.
 */
class AuthTrackingManager(val analyticsLogger: RemoteSource, val analyticsContext: AnalyticsContext)
