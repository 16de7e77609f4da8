/*
 * Handles the results of the splash flow's asynchronous steps, chosen by mode: the dynamic-link
 * outcome, purchase restores, the paywall return and writing the short code into a Bundle. Each
 * mode casts its argument to the type its caller sends, so a wrong type throws ClassCastException.
 */
package splash

import android.os.Bundle
import app.binding.ActionDispatcher
import app.paywall.ConsentState
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SplashCallbackFunction(
	private val activity: SplashActivity,
	private val mode: Int
) : (Any?) -> Unit {

	override fun invoke(p1: Any?) {
		when (mode) {
		0 -> {
			val isOnboardingCompleted = p1 as Boolean
			// When the link lookup succeeded, purchases are restored first and mode 1 then runs
			// routing; when it failed, routing runs at once.
			if (isOnboardingCompleted) {
				val action = SplashCallbackFunction(activity, 1)
				val billingManager = activity.billingManagerLazy.value
				if (billingManager != null) {
					billingManager.restorePurchases { ActionDispatcher(14, activity, action).invoke(it) }
				}
			} else activity.lifecycleScope.launch { SplashActionFunction(activity, 2)() }
		}
		1 -> {
			p1 as Boolean
			if (ConsentState.getInstance() != null) {
			}
			activity.lifecycleScope.launch { SplashActionFunction(activity, 2)() }
		}
		2 -> {
			val bundle = p1 as Bundle
			bundle.putString(
						"short_code",
						activity.intent?.data?.lastPathSegment
					)
		}
		3 -> {
			val bundle = p1 as Bundle
			bundle.putString(
					"short_code",
					activity.intent?.data?.lastPathSegment
				)

		}
		4 -> {
			p1 as Int
			val action1 = SplashCallbackFunction(activity, 5)
			val billingManager = activity.billingManagerLazy.value
			if (billingManager != null) {
				billingManager.restorePurchases { ActionDispatcher(14, activity, action1).invoke(it) }
			}
		}
		else -> {
			// Mode 5 follows the restore after the paywall and opens the next screen whatever the
			// Boolean is.
			p1 as Boolean
			SplashActivity.openNextScreen(activity)
		}
		}
	}
}
