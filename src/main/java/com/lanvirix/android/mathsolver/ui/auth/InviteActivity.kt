package com.lanvirix.android.mathsolver.ui.auth

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.authanalytics.AuthTrackingManager
import app.util.applyWindowInsets
import app.util.setOnSafeClickListener
import app.util.viewBinding
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityInviteBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.utils.AppConstants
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
     * Registered as a property initializer because a launcher must be registered before the
     * activity reaches STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) finish()
        }
    private val screenName by lazy { intent.getStringExtra(AppConstants.Args.ARG_SCREEN_NAME) }
    /**
     * Forwards the caller's screen name so AuthActivity can pick the tracking placement. A null
     * name passes through and maps to NONE.
     */
    private val authIntent by lazy {
        Intent(this, AuthActivity::class.java).putExtra(AppConstants.Args.ARG_SCREEN_NAME, screenName)
    }

    override fun setupViews() {
        // Runs on every setupViews call, before the views are wired.
        authenticationTrackingManager.requestPermission()
        binding.viewRoot.applyWindowInsets(isTop = true, isBottom = true)
        binding.imgClose.setOnSafeClickListener { finish() }

        binding.viewButtonCreateAccount.setOnSafeClickListener {
            permissionLauncher.launch(authIntent)
        }
    }
}
