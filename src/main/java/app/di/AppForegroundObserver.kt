/*
 * Shows an app-open ad when the app returns to the foreground. onStart first consumes a one-shot
 * skip flag, then stops if no activity is current or if the current one is the splash, paywall,
 * onboarding or auth screen. Otherwise it shows the manager's ready ad, but only when no load is
 * running and the manager allows it.
 */
package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads2.AdEventDispatcher
import app.ads2.AppOpenManager
import com.google.android.gms.ads.OnPaidEventListener
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity

class AppForegroundObserver(val app: MathApp) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // The flag is cleared here, so setting it suppresses exactly one foreground start; later
        // starts can show an ad again.
        if (app.skipNextAppOpenAd) {
            app.skipNextAppOpenAd = false
            return
        }
        val act = app.currentActivity ?: return
        if (
            app.currentActivity is SplashActivity ||
            app.currentActivity is PaywallActivity ||
            app.currentActivity is OnboardingActivity ||
            app.currentActivity is AuthActivity
        ) {
            return
        }
        val manager = AppOpenManager.getInstance(act)
        if (manager != null) {
            val onAdsClosedListener = {}

            if (!manager.loadInProgress && AppOpenManager.shouldLoadAd()) {
                // Get a NON-NULL ad reference at this moment
            val initialAd = manager.appOpenAd

            if (initialAd != null) {

                initialAd.fullScreenContentCallback = AdEventDispatcher(
                    manager,
                    onAdsClosedListener
                )

                // As for interstitials, the ad's paid events are not used.
                initialAd.setOnPaidEventListener(OnPaidEventListener { })

                manager.appOpenAd?.show(manager.activity)
                return
            }}

            // Reached when the manager is loading, declines to show, or holds no ad; the close
            // listener is empty, so nothing further happens.
            onAdsClosedListener.invoke()
        }
    }


    override fun onStop(owner: LifecycleOwner) {
    }
}
