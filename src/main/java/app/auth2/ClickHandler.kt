package app.auth2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import app.util.visible
import app.flow.catchError
import app.flow.onEachValue
import app.models.AnalyticsLogger
import data.network.request.AuthRequest
import kotlinx.coroutines.flow.launchIn

class ClickHandler(
	private val fragment: OtpFragment,
	private val kind: Int
) : (View) -> Unit {
	// 0: back, 1: verify the entered code, otherwise: resend the code
	override fun invoke(view: View) {
		when (kind) {
			0 -> {
				// Does nothing when the fragment is detached, because activity is then null.
				fragment.activity?.onBackPressedDispatcher?.onBackPressed()
			}
			1 -> {
				// The code is read when the button is clicked.
				val submittedCode = fragment.binding.edtOTP.text.toString()
				val tracking = fragment.viewModel.authenticationTracking
				tracking.analyticsLogger.logEvent(
					AuthEvent.AUTHENTICATION_EMAIL_ENTER_OTP,
					AnalyticsLogger.buildParams(
						AuthEventParam.PLACEMENT to tracking.placement.value,
						AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
					)
				)
				// Each flow is launched in the fragment's lifecycleScope, so collection stops when
				// the fragment is destroyed.
				// A verified code's access token is saved and the session opened
				// (SaveAccessTokenCollector); a rejected code shows the invalid-code hint.
				val verifyFlow = onEachValue(
					suspendAction(SaveAccessTokenCollector(fragment, null)),
					fragment.viewModel.verifyOtp(fragment.email, submittedCode)
				)

				catchError({ fragment.binding.tvInvalidCode.visible() }, verifyFlow)
					.launchIn(fragment.lifecycleScope)
			}
			else -> {
				val tracking = fragment.viewModel.authenticationTracking
				tracking.analyticsLogger.logEvent(
					AuthEvent.AUTHENTICATION_EMAIL_RESEND_OTP,
					AnalyticsLogger.buildParams(
						AuthEventParam.PLACEMENT to tracking.placement.value,
						AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
					)
				)
				// The countdown restarts and the old code is cleared before a new code is
				// requested.
				fragment.resendTimer.start()
				fragment.binding.edtOTP.setText("")
				val requestFlow = onEachValue(
					suspendAction(BodyDiscardCollector(2, null)),
					fragment.viewModel.sendOtp(AuthRequest(fragment.email))
				)
				catchError(suspendAction(FlowDiscardCollector(2, null)), requestFlow)
					.launchIn(fragment.lifecycleScope)
			}
		}
	}
}
