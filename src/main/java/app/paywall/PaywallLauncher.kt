/*
 * Opens the paywall activity for a placement and reports the outcome to a caller's callback. As a
 * lifecycle observer it registers its result launcher in onCreate, so it must be added to the
 * activity's lifecycle before launchPaywall needs that launcher. A pro user is answered at once
 * without opening the paywall.
 */
package app.paywall

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.paywall.BinaryCode
import analytics.paywall.PaywallPlacement
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PaywallLauncher(val activity: FragmentActivity) : DefaultLifecycleObserver {

    var purchaseLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * There is only one stored callback, so a later launchPaywall replaces the callback of an
     * earlier one that has not returned yet.
     */
    var onPurchasedCallback: (Int) -> Unit = {}

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    fun launchPaywall(paywallPlacement: PaywallPlacement, onPurchased: (Int) -> Unit, discount: Boolean) {
        onPurchasedCallback = onPurchased

        scope.launch {
            // A pro user (a verified purchase in ConsentState) skips the paywall, and the caller
            // gets RESULT_OK.
            if (ConsentState.isPro()) {
                onPurchased(Activity.RESULT_OK)
            } else {
                // The discount flag becomes BinaryCode.CODE_1 or CODE_0, and the flag is also
                // passed to the intent.
                val code = if (discount) BinaryCode.CODE_1 else BinaryCode.CODE_0
                val intent = PaywallActivity.newIntent(
                    activity,
                    paywallPlacement.value,
                    code.value,
                    discount,
                )

                val launcher = purchaseLauncher
                if (launcher != null) {
                    launcher.launch(intent)
                    // The enter animation depends on the host: onboarding slides up, and other
                    // screens scale up.
                    if (activity is OnboardingActivity) activity.overridePendingTransition(R.anim.up_dialog, R.anim.hold)
                    else activity.overridePendingTransition(R.anim.scale_up_dialog, R.anim.hold)
                } else {
                    onPurchased(Activity.RESULT_OK)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registering with the owner ties the entry to its lifecycle, so the registry removes it
        // when the owner is destroyed; the result code goes to the callback stored most recently.
        purchaseLauncher = activity.activityResultRegistry.register(
            "key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { res ->
            onPurchasedCallback.invoke(res.resultCode)
        }
    }
}
