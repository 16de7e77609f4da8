package com.lanvirix.android.mathsolver.ui.confirm

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.widget.FrameLayout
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
import app.paywall.ConsentState
import app.ui.scan.ScanConfirmClickHandler
import javax.inject.Inject
import scan.ScanTrackingManager

/**
 * Confirms a scanned image (extras uri_scan, uri_crop, subject_ordinal, image_input_from): the
 * crop corners and rotation are chosen here, then the confirm tap crops, rotates and opens
 * ScanResultActivity (app/ui/scan).
 */
@AndroidEntryPoint
class ScanConfirmActivity : BaseActivity(R.layout.activity_scan_confirm) {

    val binding by viewBinding(ActivityScanConfirmBinding::bind)

    @Inject
    lateinit var scanTrackingManager: ScanTrackingManager

    /** Set when the scan was edited; the crop step then also logs the edit event. */
    var isEdited: Boolean = false

    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { v ->
        if (v.resultCode == RESULT_OK) {
            // A result from the next screen is passed to this screen's caller unchanged and this
            // screen closes; a cancel or a missing result keeps it open.
            val data = v.data
            if (data != null && data.hasExtra("result")) {
                setResult(RESULT_OK, data)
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
            imgBack.setOnSafeClickListener { ScanConfirmClickHandler(this@ScanConfirmActivity, 0)(it) }
            // ======= Open Paywall =======
            tvPro.setOnSafeClickListener { ScanConfirmClickHandler(this@ScanConfirmActivity, 1)(it) }
            // ======= Scan to solve: crop, rotate, then the result screen =======
            imgAcceptScan.setOnSafeClickListener { ScanConfirmClickHandler(this@ScanConfirmActivity, 2)(it) }
            // ======= Rotate: each tap turns the image a further 90° =======
            tvRotate.setOnSafeClickListener { ScanConfirmClickHandler(this@ScanConfirmActivity, 3)(it) }
        }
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
