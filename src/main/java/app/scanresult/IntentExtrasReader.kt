/*
 * Reads one launch extra of the scan result activity, chosen by type, as an untyped value.
 */
package app.scanresult

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Reads one of the extras the scan result screen was started with;
 * `type` selects which.
 */
class IntentExtrasReader(
    private val activity: ScanResultActivity,
    private val type: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        // On API 33 and later the typed lookup is used; older versions cast instead, so a missing
        // or non-Uri extra gives null.
        0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.intent.getParcelableExtra("uri_crop", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            activity.intent.getParcelableExtra<Parcelable>("uri_crop") as? Uri
        }

        // A missing ordinal reads as 0, and a missing source string reads as an empty string
        // rather than null.
        1 -> activity.intent.getIntExtra("subject_ordinal", 0)
        else -> activity.intent.getStringExtra("image_input_from").orEmpty()
    }
}
