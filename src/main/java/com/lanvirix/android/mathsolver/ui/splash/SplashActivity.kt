package com.lanvirix.android.mathsolver.ui.splash

import analytics.paywall.PaywallAnalytics
import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.App
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import core.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import com.lanvirix.android.mathsolver.databinding.ActivitySplashBinding
import navigation.openActivity
import splash.SplashViewModel

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : BaseActivity<ActivitySplashBinding>(
    R.layout.activity_splash
) {
    override fun getContainerLayout(): FrameLayout? {
        return null
    }

    private val binding: ActivitySplashBinding by viewBinding(ActivitySplashBinding::bind)

    private val viewModel: SplashViewModel by viewModels()

    override fun setupViews() {
        // If there is no App instance, the callback never runs and the splash is never left.
        App.getInstance()?.let { app ->
            app.setDefaultRemoteConfig {
                navigateToMain()
            }
        }

    }

    private fun navigateToMain() {
        // The user type is pushed to the tracker before leaving the splash.
        val paywallAnalytics: PaywallAnalytics = viewModel.paywallAnalytics
        paywallAnalytics.tracker.setUserType(paywallAnalytics.userInfo.userType)
        openActivity(MainActivity::class.java) {
        }
        // Finishing keeps Back from MainActivity from returning here.
        finish()
    }


}
