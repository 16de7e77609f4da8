/*
 * Hosts the sign-in flow. It reads the caller's screen name from the launching intent, maps it to
 * a tracking placement, and starts the tracked auth flow with that placement. It then puts
 * LoginFragment into frameContainer when no auth token is stored, or AccountFragment when one is.
 */
package com.lanvirix.android.mathsolver.ui.auth

import android.widget.FrameLayout
import androidx.activity.viewModels
import app.auth2.AccountFragment
import app.auth2.AuthViewModel
import app.auth2.LoginFragment
import app.network.ActivityUtils
import app.authanalytics.AuthPlacement
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.utils.AppConstants
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthActivity : BaseActivity(R.layout.activity_auth) {

    override val containerLayout: FrameLayout?
        get() = null

    val viewModel: AuthViewModel by viewModels()

    /**
     * Read from the intent on first use in setupViews; null when the extra is absent, which falls
     * through to NONE.
     */
    private val screenName by lazy { intent.getStringExtra(AppConstants.Args.ARG_SCREEN_NAME) }

    override fun setupViews() {
        // Both paywall screens map to POST_PURCHASE; any unknown or missing name gives NONE, e.g.
        // null maps to NONE.
        val placement = when (screenName) {
            "HistoryFragment" -> AuthPlacement.HISTORY
            "PaywallFragment" -> AuthPlacement.POST_PURCHASE
            "SettingFragment" -> AuthPlacement.SETTING
            "PaywallDiscountFragment" -> AuthPlacement.POST_PURCHASE
            else -> AuthPlacement.NONE
        }
        viewModel.authenticationTracking.startAuthFlow(placement)
        // An empty stored token selects the login screen; any non-empty token shows the account
        // screen.
        val fragment = if (viewModel.localRepository.authToken.isEmpty()) {
            LoginFragment()
        } else {
            AccountFragment()
        }

        // A recreated activity keeps the fragment that the fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.frameContainer) == null) ActivityUtils.replaceFragment(this, R.id.frameContainer, fragment)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
