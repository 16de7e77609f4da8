package app.analytics2

import app.models.AnalyticsContext

/**
 * Calculator events, with the user state they are reported under.
 */
class ProfileRepository(val analyticsLogger: FirebaseEventLogger, val analyticsContext: AnalyticsContext)
