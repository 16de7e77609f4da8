package com.lanvirix.android.mathsolver.ui.confirm

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanConfirmBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.util.hide
import app.util.setOnSafeClickListener
import app.util.show
import app.util.viewBinding
import extensions.createPressEffect
import app.paywall.ConsentState
import premium.PaywallFragmentCompanion
import scan.ScanTrackingManager

@AndroidEntryPoint
class ScanConfirmActivity : BaseActivity(R.layout.activity_scan_confirm) {

    private val binding by viewBinding(ActivityScanConfirmBinding::bind)

    private var scanProcessor: ScanTrackingManager? = null

    private var isPro: Boolean = false

    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { v ->
        if (v.resultCode == RESULT_OK) {
            // A result from the solve screen is passed to this screen's caller unchanged and this
            // screen closes; a cancel or a missing result keeps it open.
            val result = (v.data?.getSerializableExtra("result") as? ScanOutcome)
            if (result != null) {
                setResult(RESULT_OK, Intent().putExtra("result", result))
                finish()
            }
        }
    }

    fun updateProBadge() {
        // The badge is hidden whenever a ConsentState instance exists.
        if (ConsentState.getInstance() != null) binding.tvPro.hide() else binding.tvPro.show()
    }

    override fun setupViews() {
        binding.run {
            // ======= Back =======
            imgBack.setOnSafeClickListener { finish() }
            // ======= Open Paywall =======
            tvPro.setOnSafeClickListener { PaywallFragmentCompanion.open(this@ScanConfirmActivity) }
            // ======= Scan to solve =======
            imgAcceptScan.setOnSafeClickListener {
                // uri_scan is read when tapped, so it carries any rotation written back by the
                // rotate button.
                resultLauncher.launch(
                    Intent(this@ScanConfirmActivity, ScanSolveActivity::class.java)
                        .putExtra("uri_scan", intent.getParcelableExtra<Parcelable>("uri_scan"))
                        .putExtra("isPro", isPro)
                        .putExtra("mode", intent.getSerializableExtraCompat<ScanModes>("mode"))
                        .putExtra("uri_recrop", intent.getParcelableExtra<Parcelable>("uri_recrop"))
                )
            }
            // ======= Update if rotate
            tvRotate.setOnSafeClickListener {
                // Created on the first rotate and reused for later taps.
                if (scanProcessor == null) scanProcessor = ScanTrackingManager(this@ScanConfirmActivity)
                // Each tap turns the current image a further 90°, as the result replaces uri_scan;
                // four taps give the starting orientation.
                val rotate = 90f
                // A uri_scan that is not a Uri makes the tap do nothing.
                scanProcessor?.updateImage(
                    uri = intent.getParcelableExtra<Parcelable>("uri_scan") as? Uri ?: return@setOnSafeClickListener,
                    degree = rotate,
                    onSuccess = { v ->
                        Glide.with(this@ScanConfirmActivity)
                            .load(v)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imgScan)
                        intent.apply { putExtra("uri_scan", v) }
                    },
                    onError = { Toast.makeText(this@ScanConfirmActivity, it, Toast.LENGTH_SHORT).show() }
                )
            }
        }
        binding.tvPro.createPressEffect(true)
        // API 33+ uses the typed lookup; older versions use the untyped one and cast.
        val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("uri_scan", Uri::class.java)
        else intent.getParcelableExtra<Parcelable>("uri_scan") as? Uri
        if (uri != null) {
            // No disk cache, so each load reads the file's current content.
            Glide.with(this)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.imgScan)
        }
        updateProBadge()
    }

    override val containerLayout: FrameLayout? = null
}
