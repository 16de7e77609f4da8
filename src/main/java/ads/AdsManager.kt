package ads

import android.app.Activity
import app.ads2.ConsentChecker
import app.binding.ActionDispatcher
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Starts Mobile Ads from the home screen: the user's ad consent is gathered first (UMP, with its
 * form when one is required), and once ads may be requested the SDK is set up (ActionDispatcher
 * case 2).
 */
class AdsManager(val activity: Activity?) {

    companion object {
        fun onCreate(activity: Activity) {
            val manager = AdsManager(activity)
            val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
            // Runs after the form, or at once when the update fails: consent from an earlier
            // session may still allow ads.
            val checkConsent = { ConsentChecker(consentInformation) { ActionDispatcher(2, manager, {}).invoke(true) ?: Unit }.check() }
            consentInformation.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder().build(),
                { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { checkConsent() } },
                { checkConsent() },
            )
        }
    }
}
