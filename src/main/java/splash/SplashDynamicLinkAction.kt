package splash

import app.auth2.CallbackAdapter
import app.dispatch.ResultCallback
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class SplashDynamicLinkAction(private val activity: SplashActivity) : () -> Unit {

	/**
	 * Success and failure both reach the mode 0 callback; success passes through ResultCallback
	 * first.
	 */
	override fun invoke() {
		val callback = SplashCallbackFunction(activity, 0)
		val dynamicLinks = FirebaseDynamicLinks.getInstance()
		val intent = activity.intent
		val dynamicLinkData = dynamicLinks.getDynamicLink(intent)
		// Listeners are bound to the activity, so they are removed when the activity stops.
		dynamicLinkData
			.addOnSuccessListener(activity, CallbackAdapter(ResultCallback(4, callback)))
			.addOnFailureListener(activity, CallbackAdapter(callback))
	}
}
