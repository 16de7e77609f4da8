package app.authanalytics

import app.models.AccountTier
import app.models.AnalyticsContext

/**
 * Login and account events, with the user state they are reported under.
 */
class AuthTrackingManager(val analyticsLogger: RemoteSource, val analyticsContext: AnalyticsContext) {

    /** The account tier the later events of every tracker report. */
    fun setUserType(userType: AccountTier) {
        analyticsContext.userType = userType
    }
}
