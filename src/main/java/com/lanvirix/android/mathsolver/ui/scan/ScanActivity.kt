package com.lanvirix.android.mathsolver.ui.scan

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.addCallback
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding
import app.network.replaceFragment
import app.scan.ScanHostFragment
import app.util.hide
import app.util.viewBinding

/**
 * Hosts ScanHostFragment in the shared container layout and hands it the short code from the
 * launching intent.
 */
class ScanActivity : Hilt_ScanActivity(R.layout.activity_container) {
    private val binding: ActivityContainerBinding by viewBinding(ActivityContainerBinding::bind)

    /**
     * This screen has no ad container, and the ads view in the shared layout is hidden during
     * setup.
     */
    override val containerLayout: FrameLayout? get() = null

    override fun setupViews() {
        binding.viewAds.hide()

        // getStringExtra returns null when the extra is absent, and that null is put into the
        // fragment's arguments as is.
        val shortCode = intent.getStringExtra("short_code")

        val scanHostFragment = ScanHostFragment().apply {
            arguments = Bundle().apply {
                // Reuses the intent's key, so the value sits under "short_code" in both places.
                putString("short_code", shortCode)
            }
        }

        // A recreated activity keeps the fragment that the fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) replaceFragment(R.id.fragment, scanHostFragment)
        // An enabled callback takes over back handling, so back always finishes the activity
        // instead of popping any fragment back stack.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }
}
