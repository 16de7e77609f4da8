package app.auth2

import app.paywall.BillingManager
import app.binding.ActionDispatcher

/**
 * Runs for the session the server opened after the code was verified (auth/loginOtp): Play
 * purchases are restored first, then ActionDispatcher 6 stores the session and closes the screen.
 */
class ResultForwardCoroutine(private val fragment: OtpFragment) : suspend (Any?) -> Unit {

	override suspend fun invoke(response: Any?) {
		val onSuccess = ActionDispatcher(6, response, fragment)
		BillingManager.getInstance(fragment.requireActivity())
			.restorePurchases(ActionDispatcher(5, fragment, onSuccess))
	}
}
