/*
 * Routes several onboarding events through one function object, choosing the behaviour by
 * callbackId: page-change handling, the next-button tap, adding a short code to a bundle, and
 * plain navigation onward. Every branch acts on the shared OnboardingActivity, its binding, view
 * model and hasNavigated flag.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import kotlinx.coroutines.launch
import review.UserRatingFragment

internal class OnboardingCallback(
    val activity: OnboardingActivity,
    val callbackId: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> {
                // p1 is the newly selected pager position; positions 0 to 2 each log their own
                // event, later positions log nothing.
                val position = p1 as Int
                activity.apply {
                    when (position) {
                        0 -> viewModel.tracker.analyticsLogger.logEvent(OnboardingEvent.ONBOARDING_1)
                        1 -> viewModel.tracker.analyticsLogger.logEvent(OnboardingEvent.ONBOARDING_2)
                        2 -> viewModel.tracker.analyticsLogger.logEvent(OnboardingEvent.ONBOARDING_3)
                    }
                    val fragment =
                        try {
                            // Asks the adapter for the page's fragment; any exception leaves
                            // fragment null, and the page's player is then left untouched.
                            adapterPager.instantiateItem(binding.pager, position)
                        } catch (e: Exception) {
                            null
                        }
                    val hasVideo = viewModel.pages[position].animResource != null
                    if (hasVideo) {
                        (fragment as? OnboardingFragment)?.run {
                            // Inside run, binding and player are the fragment's own; playback
                            // resumes only when its player view is shown and its player is not
                            // already playing.
                            if (binding.playerView.visibility == View.VISIBLE) {
                                // the page's own player is already running
                                if (player?.isPlaying == true) return
                                binding.playerView.player?.playWhenReady = true
                            }
                        }
                    } else {
                        (fragment as? OnboardingFragment)?.binding?.playerView?.isGone = true
                    }
                }
            }

            1 -> {
                val btnNext = p1 as View
                // Only the first tap on the last page shows the rating dialog; every other tap,
                // including a later one on the last page, advances or finishes onboarding.
                if (activity.binding.pager.currentItem == activity.viewModel.pages.lastIndex && !activity.hasNavigated) {
                    activity.hasNavigated = true
                    UserRatingFragment()
                        .show(activity.supportFragmentManager, null)
                } else {
                    activity.lifecycleScope.launch {
                        advanceOnboarding(activity)
                    }
                }
            }

            2, 3, 4 -> {
                val bundle = p1 as Bundle
                // Ids 2, 3 and 4 copy the activity's short_code extra into the passed bundle,
                // storing null when the extra is absent.
                bundle.putString("short_code", activity.intent?.getStringExtra("short_code"))
            }

            else -> {
                // Any other id, such as 5 from the paywall callback, leaves onboarding.
                activity.navigateNext()
            }
        }
    }
}
