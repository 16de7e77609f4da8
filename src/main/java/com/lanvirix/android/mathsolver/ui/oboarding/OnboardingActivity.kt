/*
 * Runs the onboarding flow. setupViews picks a page set from the intent's short code and stores it
 * in the view model, then builds the pager adapter, indicator and continue button from those
 * pages; OnboardingCallback handles page changes and clicks. navigateNext leaves onboarding for
 * the survey, the main screen or the camera permission screen, then finishes this activity.
 */
package com.lanvirix.android.mathsolver.ui.oboarding

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityOnboardingBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.oboarding.permission.CameraPermissionActivity
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity
import dagger.hilt.android.AndroidEntryPoint
import android.widget.FrameLayout
import app.ads.AdConfigKey
import app.model.OnBoardingItem
import app.network.ActivityUtils
import app.onboarding.OnboardingCallback
import app.util.applyWindowInsets
import app.util.doOnPageSelected
import app.util.onClick
import app.util.viewBinding
import app.onboarding.OnboardingPagerAdapter
import onboarding.OnboardingType
import app.onboarding.OnboardingViewModel

@AndroidEntryPoint
class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {
    override val containerLayout: FrameLayout? = null

    val binding by viewBinding(ActivityOnboardingBinding::bind)
    val viewModel by viewModels<OnboardingViewModel>()
    /**
     * Set in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapterPager: OnboardingPagerAdapter
    var hasNavigated = false

    override fun setupViews() {
        binding.root.applyWindowInsets(isBottom = true)

        // Get shortcode from intent
        val shortCode = intent?.getStringExtra("short_code")

        // A missing extra (null) or any string that matches neither the SAT value nor the
        // WORK_HELPER value falls to DEFAULT.
        val onboardingType =
            when (shortCode) {
                OnboardingType.SAT.value -> OnboardingType.SAT
                OnboardingType.WORK_HELPER.value -> OnboardingType.WORK_HELPER
                else -> OnboardingType.DEFAULT
            }
        // Update the ViewModel items based on the short code
        viewModel.pages = onboardingPages(onboardingType)

        // The pages must be set first, because the adapter takes them when it is built.
        adapterPager = OnboardingPagerAdapter(supportFragmentManager, viewModel.pages)

        binding.viewPager.adapter = adapterPager
        // A limit equal to the page count (three here) keeps every onboarding page alive while
        // swiping.
        binding.viewPager.setOffscreenPageLimit(viewModel.pages.size)
        // Each selected page is tracked (ONBOARDING_1..3) and its video started or hidden
        // (OnboardingCallback 0); page 0 once the pager has made its pages.
        binding.viewPager.doOnPageSelected(OnboardingCallback(this, 0))
        binding.viewPager.post { OnboardingCallback(this, 0).invoke(0) }
        binding.indicator.setViewPager(binding.viewPager)

        // The next page; on the last one the rating dialog once, then the onboarding paywall
        // when remote config asks for it, then navigateNext (OnboardingCallback 1).
        binding.btnContinue.onClick(OnboardingCallback(this, 1))
    }

    /**
     * Instance form of the companion function, called with this activity.
     */
    fun navigateNext() = navigateNext(this)

    /** Three pages; the short code's set changes the first page's title. */
    private fun onboardingPages(type: OnboardingType): List<OnBoardingItem> {
        // Only the first title depends on the type; the other two titles and the drawable are the
        // same for every type.
        val firstTitle = when (type) {
            OnboardingType.SAT -> R.string.onboarding_title_sat
            OnboardingType.WORK_HELPER -> R.string.onboarding_title_work_helper
            OnboardingType.DEFAULT -> R.string.onboarding_title_default
        }
        return listOf(firstTitle, R.string.onboarding_title_steps, R.string.onboarding_title_keypad)
            .map { OnBoardingItem(it, R.drawable.ic_onboarding, null) }
    }

    companion object {
        fun navigateNext(activity: OnboardingActivity) {
            // javaObjectType asks for the boxed Boolean. Null settings, a missing key or false all
            // make this false, because only an exact true passes the comparison.
            val shouldShowSurvey =
                activity.settings?.get(AdConfigKey.SHOW_SURVEY_CONFIG, Boolean::class.javaObjectType) == true
            if (shouldShowSurvey) {
                ActivityUtils.startActivityWithExtras(activity, SurveyActivity::class.java) {
                    putBoolean(
                        SurveyActivity.EXTRA_ON_BOARDING_COMPLETE,
                        true,
                    )
                    OnboardingCallback(activity, 2)(this)
                }
                // The survey path finishes and returns here, so the camera check below is skipped
                // whenever the survey is shown.
                activity.finish()
                return
            }

            // With the camera already granted, the main screen opens directly; otherwise the
            // camera permission screen comes first. Both forward the notification-launch flag,
            // which defaults to false, so MainActivity can still log Source.Notification.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityUtils.startActivityWithExtras(activity, MainActivity::class.java) {
                    putBoolean(
                        "key_notification_today",
                        activity.intent.getBooleanExtra("key_notification_today", false),
                    )
                    OnboardingCallback(activity, 3)(this)
                }
            } else {
                ActivityUtils.startActivityWithExtras(activity, CameraPermissionActivity::class.java) {
                    putBoolean(
                        "key_notification_today",
                        activity.intent.getBooleanExtra("key_notification_today", false),
                    )
                    OnboardingCallback(activity, 4)(this)
                }
            }
            // Finishing right after the start takes onboarding off the back stack, so pressing
            // back on the next screen does not return here.
            activity.finish()
        }
    }
}
