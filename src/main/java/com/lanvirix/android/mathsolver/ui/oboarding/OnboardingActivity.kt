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
import extensions.applyWindowInsets
import extensions.doOnPageSelected
import extensions.onClick
import extensions.trackScreen
import navigation.startActivityWithAnim
import app.onboarding.OnboardingPagerAdapter
import onboarding.OnboardingType
import app.onboarding.OnboardingViewModel
import remoteconfig.RemoteConfigKey
import screenlog.ScreenEvent
import viewbinding.viewBinding

@AndroidEntryPoint
class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {
    override val containerLayout = null

    private val binding by viewBinding(ActivityOnboardingBinding::bind)
    private val viewModel by viewModels<OnboardingViewModel>()
    private lateinit var adapterPager: OnboardingPagerAdapter
    private var hasNavigated = false

    override fun setupViews() {
        binding.root.applyWindowInsets(2)

        // Get shortcode from intent
        val shortCode = intent?.getStringExtra("short_code")

        // A missing or unknown short_code falls back to DEFAULT.
        val onboardingType =
            when (shortCode) {
                OnboardingType.SAT.value -> OnboardingType.SAT
                OnboardingType.WORK_HELPER.value -> OnboardingType.WORK_HELPER
                else -> OnboardingType.DEFAULT
            }
        // Update the ViewModel items based on the short code
        viewModel.setupItems(onboardingType)

        viewModel.tracking.screenTracker.trackScreen(ScreenEvent.ONBOARDING_1)

        // setupItems must run first, because the adapter takes viewModel.items when it is built.
        adapterPager = OnboardingPagerAdapter(supportFragmentManager, viewModel.items)

        binding.viewPager.adapter = adapterPager
        // The limit equals the item count, so no onboarding page is destroyed while paging.
        binding.viewPager.setOffscreenPageLimit(viewModel.items.size)
        // Page 0 is tracked once above as ONBOARDING_1. Only pages 1 and 2 are tracked on
        // selection, and selecting either again logs it again.
        binding.viewPager.doOnPageSelected { position ->
            when (position) {
                1 -> {
                    viewModel.tracking.screenTracker.trackScreen(ScreenEvent.ONBOARDING_2)
                }
                2 -> {
                    viewModel.tracking.screenTracker.trackScreen(ScreenEvent.ONBOARDING_3)
                }
            }
        }
        binding.indicator.setViewPager(binding.viewPager)

        binding.btnContinue.onClick {
            navigateNext(this@OnboardingActivity)
        }
    }

    companion object {
        /**
         * The survey comes first when remote config enables it. Otherwise the user goes to
         * MainActivity if the camera permission is granted, or else to the camera permission
         * screen. Onboarding is finished on every path.
         */
        fun navigateNext(activity: OnboardingActivity) {
            val shouldShowSurvey =
                activity.settings?.getConfigValue(RemoteConfigKey.SHOW_SURVEY_CONFIG, Boolean::class.javaObjectType) == true
            if (shouldShowSurvey) {
                activity.startActivityWithAnim(SurveyActivity::class.java) {
                    putExtra(
                        SurveyActivity.EXTRA_ON_BOARDING_COMPLETE,
                        true,
                    )
                }
                activity.finish()
                return
            }

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                activity.startActivityWithAnim(MainActivity::class.java) {
                    putExtra(
                        "key_notification_today",
                        activity.intent.getBooleanExtra("key_notification_today", false),
                    )
                }
            } else {
                activity.startActivityWithAnim(CameraPermissionActivity::class.java) {
                    putExtra(
                        "key_notification_today",
                        activity.intent.getBooleanExtra("key_notification_today", false),
                    )
                }
            }
            activity.finish()
        }
    }
}
