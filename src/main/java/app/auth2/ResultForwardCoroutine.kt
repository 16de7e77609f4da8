package app.auth2

import app.paywall.BillingManager
import app.binding.ActionDispatcher
import data.network.response.BaseResponse

class ResultForwardCoroutine(private val fragment: OtpFragment) {

	suspend fun forward(response: BaseResponse) {
		val onSuccess = ActionDispatcher(6, response, fragment)
		// When no BillingManager instance is returned, nothing is restored and onSuccess never
		// runs.
		BillingManager.getInstance(fragment.requireActivity())
			?.restorePurchases(ActionDispatcher(5, fragment, onSuccess))
	}
}
