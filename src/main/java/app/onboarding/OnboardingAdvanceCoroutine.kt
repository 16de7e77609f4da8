/*
 * Moves the onboarding pager forward one page, or on the last page either opens the onboarding
 * paywall or leaves onboarding.
 */
package app.onboarding

import analytics.paywall.PaywallPlacement
import app.ads.AdConfigKey
import app.model.PaywallConfig
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity

suspend fun advanceOnboarding(activity: OnboardingActivity) {
    val currentIndex = activity.binding.pager.currentItem
    // With three pages lastIndex is 2, so indexes 0 and 1 advance while index 2 takes the paywall
    // branch.
    if (currentIndex < activity.viewModel.pages.lastIndex) {
        activity.binding.pager.setCurrentItem(currentIndex + 1, true)
    } else {
        // A missing settings object, missing config or false flag all mean no paywall; the
        // paywall's result goes to callback id 5, which navigates on.
        val needPaywall = activity.settings?.get(AdConfigKey.PAYWALL_CONFIG, PaywallConfig::class.java)
            ?.isShowInOnboarding ?: false
        if (needPaywall) {
            activity.observer.launchPaywall(
                PaywallPlacement.ONBOARDING,
                OnboardingCallback(activity, 5),
                false
            )
        } else {
            activity.navigateNext()
        }
    }
}
