package app.ui.scan

import android.net.Uri
import android.os.Bundle
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity

/**
 * The extras the scan result screen starts with (read back by app.scanresult.IntentExtrasReader):
 * the cropped image, the subject and where the image came from, passed on from the confirm
 * screen's own extras.
 */
internal class ScanConfirmResultCallback(
    private val uri: Uri,
    private val subjectOrdinal: Int,
    private val baseActivity: ScanConfirmActivity,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("uri_crop", uri)
        bundle.putInt("subject_ordinal", subjectOrdinal)
        bundle.putString("image_input_from", baseActivity.intent.getStringExtra("image_input_from"))
    }
}

/**
 * A failure while the confirm screen moves on to the result screen clears its loading state
 * instead of crashing the app.
 */
internal class ScanConfirmExceptionHandler(private val activity: ScanConfirmActivity) :
    kotlin.coroutines.AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler),
    kotlinx.coroutines.CoroutineExceptionHandler {
    override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.setLoading(false)
    }
}
