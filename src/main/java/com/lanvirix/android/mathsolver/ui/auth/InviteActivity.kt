/*
 * Shows an invite screen with a close button and a create-account button. On setup it asks the
 * tracking manager for permission, pads the root view for the top and bottom window insets, and
 * wires both buttons. authLauncher closes this screen when an activity it launched returns
 * RESULT_OK.
 */
package com.lanvirix.android.mathsolver.ui.auth

import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.authanalytics.AuthTrackingManager
import app.util.applyWindowInsets
import app.util.setOnSafeClickListener
import app.util.viewBinding
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityInviteBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import app.auth2.InviteActionHandler
import app.auth2.InviteExtrasProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InviteActivity : BaseActivity(R.layout.activity_invite) {

    @Inject
    lateinit var authenticationTrackingManager: AuthTrackingManager

    override val containerLayout: FrameLayout?
        get() = null

    private val binding by viewBinding(ActivityInviteBinding::bind)
    /**
     * Registered in a field initializer, before the activity is started, as the Activity Result
     * API requires.
     */
    val authLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) finish()
        }
    /** The caller's screen (from_screen), forwarded to AuthActivity to pick the tracking placement. */
    val fromScreen = lazy(InviteExtrasProvider(this, 0))

    /**
     * Made by the same provider as fromScreen, selected by 1 instead of 0, and computed only on
     * first access.
     */
    val hasPurchasedFromPaywall = lazy(InviteExtrasProvider(this, 1))

    override fun setupViews() {
        authenticationTrackingManager.requestPermission()
        binding.viewRoot.applyWindowInsets(isTop = true, isBottom = true)
        binding.imgClose.setOnSafeClickListener { finish() }

        // A new InviteActionHandler is built and invoked with null on every click.
        binding.viewButtonCreateAccount.setOnSafeClickListener { InviteActionHandler(this, 2)(null) }
    }
}
