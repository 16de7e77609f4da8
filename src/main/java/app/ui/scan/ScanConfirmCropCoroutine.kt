/*
 * Runs the last step of the scan-confirm flow. It clears loading, looks up the subject from the
 * intent's ordinal and logs the tracking events. It then opens ScanResultActivity through the
 * activity's result launcher, passing a callback that carries the cropped uri and the ordinal.
 */
package app.ui.scan

import android.net.Uri
import app.models.CourseLookup
import app.network.launchActivityForResult
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

internal class ScanConfirmCropCoroutine(
    sheetViewModel: ScanConfirmActivity,
    uri: Uri
) {
    private val sheetViewModel = sheetViewModel
    private val uri = uri

    suspend fun run() {
        sheetViewModel.setLoading(false)
        // When the intent has no "subject_ordinal" extra, ordinal 0 is used.
        val subjectOrdinal = sheetViewModel.intent.getIntExtra("subject_ordinal", 0)
        val subject = CourseLookup.of(subjectOrdinal)
        // The edit event is logged only when isEdited is set; the crop event is always logged.
        if (sheetViewModel.isEdited) {
            sheetViewModel.scanTrackingManager.logScanEdit(subject)
        }
        sheetViewModel.scanTrackingManager.logScanCrop(subject)
        sheetViewModel.resultLauncher.launchActivityForResult(
            sheetViewModel,
            ScanResultActivity::class.java,
            ScanConfirmResultCallback(
                uri = uri,
                subjectOrdinal = subjectOrdinal,
                baseActivity = sheetViewModel
            )
        )
    }
}
