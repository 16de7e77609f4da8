/*
 * Turns paywall activity into analytics events and hands purchase verification to the device
 * repository. startPaywallAnalytics writes the placement, code and open time into the shared
 * PaywallAnalytics object, and every later track method reads some of them back from there, so it
 * must run when a paywall opens for the other events to describe that paywall. buyProduct and
 * trackPurchase are independent: verifying logs nothing, and the caller supplies the trial flag
 * when tracking. In buyProduct, flowOn moves only the repository's flow to Dispatchers.IO, while
 * withLoading and handleErrors, placed after it, run in the collector's context.
 */
package app.paywall

import analytics.paywall.PaywallAnalytics
import analytics.paywall.PaywallEvent
import analytics.paywall.PaywallParam
import app.models.AnalyticsLogger
import app.models.UserProperty
import app.devicerepo.LocalRepository
import app.devicerepo.DeviceRepository
import app.authanalytics.AuthTrackingManager
import app.flow.handleErrors
import app.flow.withLoading
import app.model.IAPRequest
import app.ui.sheet.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * The paywall screen's view model: has the server verify a purchase and logs paywall funnel
 * events. Every event reads the current user type and authentication flag at call time, so the
 * values can change between calls.
 */
class PaywallViewModel(
    val localRepository: LocalRepository,
    val networkRepository: DeviceRepository,
    val authenticationTrackingManager: AuthTrackingManager,
    val paywallTrackingManager: PaywallAnalytics
) : BaseViewModel() {
    /**
     * Called when the paywall opens: the placement and code go with every later paywall event,
     * and the time on the paywall is counted from now.
     */
    fun startPaywallAnalytics(placement: String, code: String) {
        // Writes into the shared tracker rather than into this view model, so the placement, code
        // and start time stay there for every later track call; calling this again for another
        // paywall overwrites all three.
        paywallTrackingManager.let {
            it.paywallPlacement = placement
            it.paywallCode = code
            // This is the start point for the time-on-paywall durations logged by trackPurchase
            // and trackTimeOnPaywallToSkip; if this method never ran, those durations count from
            // whatever value the field already held.
            it.paywallShownAt = System.currentTimeMillis()
            it.paywallTrackingService.logEvent(
                PaywallEvent.PAYWALL_VIEWS,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
    }

    /**
     * Has the server verify a Play purchase (POST iaps/{type}/android); the reply's VerifyReceipt
     * tells a trial from a paid purchase.
     */
    fun buyProduct(deviceId: String, type: String, request: IAPRequest) = networkRepository
        .validatePurchase(deviceId, type, request)
        .flowOn(Dispatchers.IO)
        .withLoading(this)
        .handleErrors(this)

    /**
     * Logs in this order: TIME_TO_IAP, TIME_ON_PAYWALL_TO_IAP, the USER_TYPE user property,
     * IN_APP_PURCHASE, and then exactly one outcome event; it does not look at the server's
     * verification, so the caller decides when a purchase counts and passes isTrial itself.
     */
    fun trackPurchase(
        productType: String,
        productId: String,
        productName: String,
        value: Long,
        currency: String,
        isTrial: Boolean
    ) {
        // DURATION here reads first_open_date from the tracker's own localRepository preferences,
        // not from this class's localRepository property; a first open 2 days earlier gives
        // 172,800, and a missing key defaults to 0, which makes it seconds since the Unix epoch.
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.TIME_TO_IAP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    // seconds since the app was first opened
                    PaywallParam.DURATION to (System.currentTimeMillis() - it.localRepository.preferences.getLong("first_open_date", 0L)) / 1000,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
        // Same product fields as TIME_TO_IAP, but DURATION counts from paywallShownAt: shown at
        // 1,000,000 ms and bought at 1,095,400 ms gives 95 s, since integer division drops the
        // 0.4.
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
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
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )

        }
        // Sets the user type as a Firebase user property before IN_APP_PURCHASE and the outcome
        // event are logged, so Firebase attaches it to those and later events; the step is skipped
        // when the property has no name, and the value is sent as its toString() text.
        paywallTrackingManager.let {
            val propName = UserProperty.USER_TYPE.propName
            val userTypeValue = it.currentUserType.userType.value
            if (propName != null) {
                it.paywallTrackingService.firebaseAnalytics.setUserProperty(propName, userTypeValue.toString())
            }
        }
        // IN_APP_PURCHASE is the only purchase event in this method that carries no paywall
        // placement.
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE,
                AnalyticsLogger.buildParams(
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
        when {
            // Branches are tried from the top and only one runs: a trial is logged as TRIAL_START
            // even when productType is "subs", so DIRECT_SUBSCRIBE means a subscription bought
            // without a trial.
            isTrial -> {
                paywallTrackingManager.let {
                    it.paywallTrackingService.logEvent(
                        PaywallEvent.TRIAL_START,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                            PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                        )
                    )
                }
            }
            // "subs" is Play Billing's subscription product type string; any other productType,
            // such as a one-time product, falls through to PURCHASE.
            productType == "subs" -> {
                paywallTrackingManager.let {
                    it.paywallTrackingService.logEvent(
                        PaywallEvent.DIRECT_SUBSCRIBE,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                            PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                        )
                    )
                }
            }
            else -> {
                paywallTrackingManager.let {
                    it.paywallTrackingService.logEvent(
                        PaywallEvent.PURCHASE,
                        AnalyticsLogger.buildParams(
                            PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                            PaywallParam.PRODUCT_NAME to productName,
                            PaywallParam.PRODUCT_ID to productId,
                            PaywallParam.CURRENCY to currency,
                            PaywallParam.VALUE to value,
                            PaywallParam.PAYWALL_CODE to it.paywallCode,
                            PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                            PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                        )
                    )
                }
            }
        }
    }

    /**
     * This event carries the fields of trackCheckoutStarted plus the billing message.
     */
    fun trackCheckoutFailed(
        productId: String,
        productName: String,
        currency: String,
        value: Long,
        checkoutMessage: String
    ) {
        // Neither checkout method checks that the other was called, so a failure can be logged
        // without a matching start.
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE_CHECKOUT_FAILED,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.CHECKOUT_MESSAGE to checkoutMessage,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
    }

    /**
     * Argument order is id, name, currency, value, unlike trackPurchase where value comes before
     * currency; the three String parameters are interchangeable to the compiler, so callers must
     * keep this order.
     */
    fun trackCheckoutStarted(productId: String, productName: String, currency: String, value: Long) {
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.IN_APP_PURCHASE_CHECKOUT_STARTED,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PRODUCT_NAME to productName,
                    PaywallParam.PRODUCT_ID to productId,
                    PaywallParam.CURRENCY to currency,
                    PaywallParam.VALUE to value,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
    }

    /**
     * Logs only the placement and the two user fields, with no paywall code or duration; the time
     * spent before skipping is the separate trackTimeOnPaywallToSkip event, and neither method
     * calls the other.
     */
    fun trackPaywallSkip() {
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.PAYWALL_SKIP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
    }

    /**
     * DURATION counts whole seconds from paywallShownAt, truncated like the purchase timing, so a
     * skip 2,999 ms after opening logs 2; it relies on startPaywallAnalytics having run for this
     * paywall.
     */
    fun trackTimeOnPaywallToSkip() {
        paywallTrackingManager.let {
            it.paywallTrackingService.logEvent(
                PaywallEvent.TIME_ON_PAYWALL_TO_SKIP,
                AnalyticsLogger.buildParams(
                    PaywallParam.PAYWALL_PLACEMENT to it.paywallPlacement,
                    PaywallParam.PAYWALL_CODE to it.paywallCode,
                    PaywallParam.DURATION to (System.currentTimeMillis() - it.paywallShownAt) / 1000,
                    PaywallParam.USER_TYPE to it.currentUserType.userType.value,
                    PaywallParam.IS_AUTHEN to it.currentUserType.isAuthentication.value
                )
            )
        }
    }
}
