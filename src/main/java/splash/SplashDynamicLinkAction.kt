package splash

import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class SplashDynamicLinkAction(private val activity: SplashActivity) : () -> Unit {

	/**
	 * Success and failure both reach the mode 0 callback: true when the dynamic-link lookup
	 * succeeded, false when it failed.
	 */
	override fun invoke() {
		val callback = SplashCallbackFunction(activity, 0)
		val dynamicLinks = FirebaseDynamicLinks.getInstance()
		val intent = activity.intent
		val dynamicLinkData = dynamicLinks.getDynamicLink(intent)
		// Listeners are bound to the activity, so they are removed when the activity stops.
		dynamicLinkData
			.addOnSuccessListener(activity) { callback(true) }
			.addOnFailureListener(activity) { callback(false) }
	}
}
