/*
 * Sends subscription billing events to the tracking service. Both methods read the user type and
 * authentication flag from the shared context at call time and build one parameter map from the
 * product, currency, value and those two flags. Each then logs the map under its own fixed event
 * name. Nothing is cached, so each event reflects the context as it is when the call is made.
 */
package analytics.paywall

import app.models.AnalyticsLogger
import app.models.AnalyticsContext
import app.devicerepo.LocalRepository

class PaywallAnalytics(val paywallTrackingService: FirebaseEventLogger, val localRepository: LocalRepository, val currentUserType: AnalyticsContext) {
    /** When the open paywall was shown (ms), -1 before any. */
    var paywallShownAt = -1L
    var paywallPlacement = ""
    var paywallCode = ""

    /**
     * The value is passed through as a Long unchanged, so its unit is whatever the caller
     * supplies.
     */
    fun trackRenewal(productId: String, productName: String, currency: String, value: Long) {
        // Only the .value forms of the user type and authentication flag go into the map, not the
        // objects themselves.
        val userType = currentUserType.userType
        val isAuthentication = currentUserType.isAuthentication
        paywallTrackingService.logEvent(
            PaywallEvent.RENEW,
            AnalyticsLogger.buildParams(
                PaywallParam.PRODUCT_NAME to productName,
                PaywallParam.PRODUCT_ID to productId,
                PaywallParam.CURRENCY to currency,
                PaywallParam.VALUE to value,
                PaywallParam.USER_TYPE to userType.value,
                PaywallParam.IS_AUTHEN to isAuthentication.value,
            ),
        )
    }

    /**
     * This event sends the same parameters as trackRenewal, so only the event name tells the two
     * apart.
     */
    fun trackTrialConverted(productId: String, productName: String, currency: String, value: Long) {
        val userType = currentUserType.userType
        val isAuthentication = currentUserType.isAuthentication
        paywallTrackingService.logEvent(
            PaywallEvent.TRIAL_TO_SUBSCRIBE,
            AnalyticsLogger.buildParams(
                PaywallParam.PRODUCT_NAME to productName,
                PaywallParam.PRODUCT_ID to productId,
                PaywallParam.CURRENCY to currency,
                PaywallParam.VALUE to value,
                PaywallParam.USER_TYPE to userType.value,
                PaywallParam.IS_AUTHEN to isAuthentication.value,
            ),
        )
    }
}
