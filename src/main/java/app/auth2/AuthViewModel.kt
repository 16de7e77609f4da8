package app.auth2

import androidx.lifecycle.viewModelScope
import app.models.AnalyticsLogger
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import app.authanalytics.AuthTrackingManager
import app.flow.catchError
import app.flow.handleErrors
import app.flow.onEachValue
import app.flow.withLoading
import app.model.IAPRequest
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.ui.sheet.BaseViewModel
import data.network.request.AuthRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class AuthViewModel(
    val localRepository: LocalRepository,
    val networkRepository: DeviceRepository,
    val authenticationTracking: AuthTrackingManager
) : BaseViewModel() {

    /**
     * Returns a cold flow, so nothing is sent until it is collected. flowOn moves only the request
     * onto IO, and downstream stays on the collector's dispatcher.
     */
    fun authenticate(request: AuthRequest): Flow<*> {
        return networkRepository.authenticate(request).flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
    }

    /**
     * The duration is read at the moment of logging.
     */
    fun trackEmailFailed() {
        val tracking = authenticationTracking
        tracking.analyticsLogger.logEvent(
            AuthEvent.AUTHENTICATION_EMAIL_FAILED,
            AnalyticsLogger.buildParams(
                AuthEventParam.PLACEMENT to tracking.placement.value,
                AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value,
                AuthEventParam.DURATION to tracking.duration()
            )
        )
    }

    fun trackGoogleFailed() {
        val tracking = authenticationTracking
        tracking.analyticsLogger.logEvent(
            AuthEvent.AUTHENTICATION_GOOGLE_FAILED,
            AnalyticsLogger.buildParams(
                AuthEventParam.PLACEMENT to tracking.placement.value,
                AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value,
                AuthEventParam.DURATION to tracking.duration()
            )
        )
    }

    fun verifyPurchase(
        deviceId: String,
        packageName: String,
        type: String,
        productId: String,
        purchaseToken: String,
        onSuccess: Function1<Any?, Unit>
    ) {
        // "subs" is the Play Billing subscription type. Exactly one product-id slot is filled: the
        // second argument for subscriptions, the third for any other type.
        val isSubscription = type == "subs"
        val iapRequest = if (isSubscription) {
            IAPRequest(packageName, productId, null, purchaseToken)
        } else {
            IAPRequest(packageName, null, productId, purchaseToken)
        }

        // Here handleErrors sits inside withLoading, the reverse of authenticate, and no flowOn is
        // applied. onSuccess gets the reply's body, or the ChatError when the check fails.
        // Collection is cancelled when the ViewModel is cleared.
        val verified = networkRepository.validatePurchase(deviceId, type, iapRequest)
            .handleErrors(this)
            .withLoading(this)
        catchError({ onSuccess(it) }, onEachValue({ onSuccess(it) }, verified))
            .launchIn(viewModelScope)
    }
}
