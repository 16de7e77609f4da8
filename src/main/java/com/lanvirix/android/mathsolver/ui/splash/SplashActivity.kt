package com.lanvirix.android.mathsolver.ui.splash

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.network.startActivityWithExtras
import app.paywall.BillingManager
import app.util.viewBinding
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import com.lanvirix.android.mathsolver.databinding.ActivitySplashBinding
import splash.SplashActionFunction
import splash.SplashViewModel
import splash.SplashCallbackFunction

/**
 * The launcher. Once remote config is in place it connects billing, reads a dynamic link, restores
 * a purchase when there is one, and routes (splash/SplashActionFunction): the first launch goes to
 * onboarding, later ones to the home screen or first to the re-open paywall.
 */
@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : BaseActivity(
    R.layout.activity_splash
) {
    override val containerLayout: FrameLayout? = null

    private val binding: ActivitySplashBinding by viewBinding(ActivitySplashBinding::bind)

    val viewModel: SplashViewModel by viewModels()

    /** The billing connection, made on first use. */
    val billingManagerLazy: Lazy<BillingManager?> = lazy { SplashActionFunction(this, 0)() as BillingManager? }

    override fun setupViews() {
        // If there is no App instance, the callback never runs and the splash is never left.
        MathApp.getInstance()?.let { app ->
            app.setDefaultRemoteConfig {
                navigateToMain()
            }
        }

    }

    /** Connects billing; the flow then goes on to the dynamic link and the routing. */
    private fun navigateToMain() {
        SplashActionFunction(this, 1)()
    }

    companion object {
        /**
         * Leaves the splash for the home screen. Finishing keeps Back from MainActivity from
         * returning here.
         */
        @JvmStatic
        fun openNextScreen(activity: SplashActivity) {
            activity.startActivityWithExtras(MainActivity::class.java) { SplashCallbackFunction(activity, 2)(this) }
            activity.finish()
        }
    }
}
