package app.authanalytics

import app.models.AccountTier
import app.models.AnalyticsContext
import app.paywall.ConsentState

/**
 * Login and account events, with the user state they are reported under.
 */
class AuthTrackingManager(val analyticsLogger: RemoteSource, val analyticsContext: AnalyticsContext) {
    /** The screen the current sign-in was opened from. */
    var placement: AuthPlacement = AuthPlacement.NONE

    private var startTime = System.currentTimeMillis()

    /** A sign-in opens: its events carry this placement, and durations count from now. */
    fun startAuthFlow(placement: AuthPlacement) {
        this.placement = placement
        startTime = System.currentTimeMillis()
    }

    /** Seconds since the sign-in opened. */
    fun duration(): Long = (System.currentTimeMillis() - startTime) / 1000

    /** The account tier the later events of every tracker report. */
    fun setUserType(userType: AccountTier) {
        analyticsContext.userType = userType
    }

    /**
     * Reads the tier again from the premium state: TRIAL or PREMIUM while a verified purchase
     * stands, else FREE. The signed-in flag is set by the callers themselves.
     */
    fun refreshUserState() {
        val premium = ConsentState.getInstance()
        setUserType(
            when {
                premium == null -> AccountTier.FREE
                premium.receipt.isFreeTrial -> AccountTier.TRIAL
                else -> AccountTier.PREMIUM
            }
        )
    }

    /** The invite screen asks for an account: the sign-in it leads to is timed from now. */
    fun requestPermission() {
        startTime = System.currentTimeMillis()
    }
}
