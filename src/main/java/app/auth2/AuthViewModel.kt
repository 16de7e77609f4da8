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
import app.ui2.Result
import data.network.request.AuthRequest
import data.network.request.OtpRequest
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
     * Mails a one-time code to request.email; used for the first code and for each resend. Like
     * authenticate: cold, the request on IO, loading shown and errors handed to the screen.
     */
    fun sendOtp(request: AuthRequest): Flow<Result<Any?>> {
        return networkRepository.sendOtp(request).flowOn(Dispatchers.IO)
            .withLoading(this)
            .handleErrors(this)
    }

    /**
     * Checks the code the user typed; a success carries BaseResponse<OTPResponse> with the access
     * token. Errors are not handed to the view model: the screen shows its invalid-code hint.
     */
    fun verifyOtp(email: String, otp: String): Flow<Result<Any?>> {
        return networkRepository.verifyOtp(OtpRequest(email, otp)).flowOn(Dispatchers.IO)
            .withLoading(this)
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
