package app.auth2

import androidx.lifecycle.viewModelScope
import app.models.AnalyticsLogger
import app.auth.AuthEvent
import app.auth.AuthEventParam
import app.auth.AuthTrackingManager
import app.camera.pipeline.Checks
import app.model.IAPRequest
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.ui.sheet.BaseViewModel
import data.network.request.AuthRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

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
        return Checks.handleErrors(
            Checks.withLoading(
                networkRepository.authenticate(request).flowOn(Dispatchers.IO),
                this
            ),
            this
        )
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
                AuthEventParam.USER_TYPE to tracking.userSession.userType.value,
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
                AuthEventParam.USER_TYPE to tracking.userSession.userType.value,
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
        // applied. The same onSuccess goes to both the success and the catch collectors.
        // Collection is cancelled when the ViewModel is cleared.
        Checks.withLoading(
            Checks.handleErrors(
                networkRepository.validatePurchase(deviceId, type, iapRequest),
                this
            ),
            this
        )
            .onEach(PurchaseCollector(onSuccess, null))
            .catch(ResultCollector(onSuccess, null))
            .launchIn(viewModelScope)
    }
}
