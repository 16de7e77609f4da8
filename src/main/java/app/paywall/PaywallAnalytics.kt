package app.paywall

import com.google.android.gms.internal.measurement.X_2
import analytics.paywall.PaywallEvent
import analytics.paywall.PaywallParam
import tracking.PaywallTrackingManager
import app.models.AnalyticsLogger
import app.models.UserProperty
import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository
import auth.AuthTrackingManager
import app.ui.sheet.BaseViewModel

/**
 * Logs paywall funnel events. Every event reads the current user type and authentication flag at
 * call time, so the values can change between calls.
 */
class PaywallAnalytics(
    val localRepository: LocalRepository,
    val networkRepository: DeviceRepository,
    val authenticationTrackingManager: AuthTrackingManager,
    val paywallTrackingManager: PaywallTrackingManager
) : BaseViewModel() {
    /**
     * Always logs two timing events, writes the user-type property and logs IN_APP_PURCHASE, then
     * exactly one of TRIAL_START, DIRECT_SUBSCRIBE or PURCHASE.
     */
    fun trackPurchase(
        productType: String,
        productId: String,
        productName: String,
        value: Long,
        currency: String,
        isTrial: Boolean
    ) {
        paywallTrackingManager.let {
            // DURATION uses integer division, which truncates, so 2999 ms gives 2. If
            // first_open_date was never saved, the 0 default makes DURATION the whole epoch time
            // in seconds.
            it.trackingService.logEvent(
                PaywallEvent.TIME_TO_IAP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    // seconds since the app was first opened
                    PaywallParam.DURATION to (System.currentTimeMillis() - it.preferences.sharedPreferences.getLong("first_open_date", 0L)) / 1000,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
        paywallTrackingManager.let {
            // Here DURATION is measured from paywallShownAt, in whole seconds, so it depends on
            // that field having been set when the paywall appeared.
            it.trackingService.logEvent(
                PaywallEvent.TIME_ON_PAYWALL_TO_IAP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    // seconds spent on the paywall
                    PaywallParam.DURATION to (System.currentTimeMillis() - it.paywallShownAt) / 1000,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )

        }
        // The property is written on every purchase, with the user type converted to a string.
        paywallTrackingManager.let {
            val propName = UserProperty.USER_TYPE.propName
            val userTypeValue = it.userState.userType.value
            // Without a property name, nothing is written, but the events below are still logged.
            if (propName != null) {
                val measurement = it.trackingService.firebaseAnalytics.a
                measurement.c(X_2(measurement, null, propName, userTypeValue.toString(), false))
            }
        }
        // This event is logged for every purchase and carries no placement, unlike the
        // type-specific event after it.
        paywallTrackingManager.let {
            it.trackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE,
                AnalyticsLogger.buildParams(
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
        when {
            // isTrial is checked first, so a trial on a "subs" product logs TRIAL_START only,
            // never DIRECT_SUBSCRIBE.
            isTrial -> {
                paywallTrackingManager.let {
                    it.trackingService.logEvent(
                        PaywallEvent.TRIAL_START,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.userState.userType.value,
                            PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                        )
                    )
                }
            }
            // Only the exact string "subs" counts as a subscription. Any other product type falls
            // through to PURCHASE.
            productType == "subs" -> {
                paywallTrackingManager.let {
                    it.trackingService.logEvent(
                        PaywallEvent.DIRECT_SUBSCRIBE,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.userState.userType.value,
                            PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                        )
                    )
                }
            }
            else -> {
                paywallTrackingManager.let {
                    it.trackingService.logEvent(
                        PaywallEvent.PURCHASE,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.userState.userType.value,
                            PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                        )
                    )
                }
            }
        }
    }

    /**
     * This event carries the same fields as trackCheckoutStarted and differs only in the event
     * name.
     */
    fun trackCheckoutFailed(
        productId: String,
        productName: String,
        currency: String,
        value: Long,
        checkoutMessage: String
    ) {
        paywallTrackingManager.let {
            it.trackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE_CHECKOUT_FAILED,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
    }

    fun trackCheckoutStarted(productId: String, productName: String, currency: String, value: Long) {
        paywallTrackingManager.let {
            it.trackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE_CHECKOUT_STARTED,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
    }

    /**
     * This event carries only the placement and user state, with no paywall code or product data.
     */
    fun trackPaywallSkip() {
        paywallTrackingManager.let {
            it.trackingService.logEvent(
                PaywallEvent.PAYWALL_SKIP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
    }

    /**
     * DURATION is measured from paywallShownAt and truncated to whole seconds.
     */
    fun trackTimeOnPaywallToSkip() {
        paywallTrackingManager.let {
            it.trackingService.logEvent(
                PaywallEvent.TIME_ON_PAYWALL_TO_SKIP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.DURATION to (System.currentTimeMillis() - it.paywallShownAt) / 1000,
                    PaywallParam.USER_TYPE to it.userState.userType.value,
                    PaywallParam.IS_AUTHEN to it.userState.isAuthentication.value
                )
            )
        }
    }
}
