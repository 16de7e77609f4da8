package app.auth2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.AuthEvent
import data.network.request.AuthRequest
import flows.FlowExtensions
import kotlinx.coroutines.flow.launchIn
import views.ViewUtils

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
				tracking.analytics.logAuthEvent(
					AuthEvent.AUTHENTICATION_EMAIL_ENTER_OTP,
					tracking.placement,
					tracking.account.userType
				)
				// Each flow is launched in the fragment's lifecycleScope, so collection stops when
				// the fragment is destroyed.
				val verifyFlow = FlowExtensions.onResult(
					ValidateOtpCoroutine(fragment),
					fragment.viewModel.verifyOtp(fragment.mail, submittedCode)
				)

				FlowExtensions.onState({ ViewUtils.hide(fragment.binding.tvInvalidCode) }, verifyFlow)
					.launchIn(fragment.lifecycleScope)
			}
			else -> {
				val tracking = fragment.viewModel.authenticationTracking
				tracking.analytics.logAuthEvent(
					AuthEvent.AUTHENTICATION_EMAIL_RESEND_OTP,
					tracking.placement,
					tracking.account.userType
				)
				// The countdown restarts and the old code is cleared before a new code is
				// requested.
				fragment.resendTimer.start()
				fragment.binding.edtOTP.setText("")
				val requestFlow = FlowExtensions.onResult(
					BodyDiscardCollector(2),
					fragment.viewModel.requestFlow(AuthRequest(fragment.mail))
				)
				FlowExtensions.onState(FlowDiscardCollector(2), requestFlow)
					.launchIn(fragment.lifecycleScope)
			}
		}
	}
}
