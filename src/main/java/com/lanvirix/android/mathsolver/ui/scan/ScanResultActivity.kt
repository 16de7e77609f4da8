/*
 * Shows a scanned image from the launching intent and offers close and Pro buttons. setupViews
 * wires the click listeners, reads the "uri_scan" extra, loads it into imgResult through Glide,
 * and finally sets the Pro button's visibility from ConsentState. updateProButton is public, so it
 * can be called again outside setupViews.
 */
package com.lanvirix.android.mathsolver.ui.scan

import android.net.Uri
import android.os.Build
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanResultBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.paywall.ConsentState
import app.util.hide
import app.util.setOnSafeClickListener
import app.util.viewBinding
import app.util.show
import app.paywall.PaywallFragmentCompanion

class ScanResultActivity : Hilt_ScanResultActivity(R.layout.activity_scan_result) {
    val binding: ActivityScanResultBinding by viewBinding(ActivityScanResultBinding::bind)

    private val viewModel: ScanResultViewModel by viewModels()

    override val containerLayout: FrameLayout? get() = null

    override fun setupViews() {
        binding.run {
            imgClose.setOnSafeClickListener {
                // Going through the back dispatcher runs any registered back callbacks rather than
                // finishing directly.
                onBackPressedDispatcher.onBackPressed()
            }
            imgPro.setOnSafeClickListener {
                PaywallFragmentCompanion.open(this@ScanResultActivity)
            }
            imgAcceptScan.setOnSafeClickListener {

            }
            tvRotate.setOnSafeClickListener {

            }
        }

        // API 33 and later use the typed getParcelableExtra; older versions use the untyped form
        // with a safe cast, so a non-Uri extra gives null.
        val uriString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("uri_scan", Uri::class.java)
        } else {
            intent.getParcelableExtra("uri_scan") as? Uri
        }

        // With no extra, nothing is loaded into imgResult.
        uriString?.let {
            Glide.with(this@ScanResultActivity)
                .load(it).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imgResult)
        }

        updateProButton()
    }

    /**
     * The button stays visible until the user is Pro.
     */
    fun updateProButton() {
        if (ConsentState.isPro()) {
            binding.imgPro.hide()
        } else {
            binding.imgPro.show()
        }
    }

}
