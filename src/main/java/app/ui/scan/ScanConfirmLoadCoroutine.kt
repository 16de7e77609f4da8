/*
 * Reads the scan uri from the launching intent and crops and rotates the image on the IO
 * dispatcher, using the camera view's corner points and size and the rotated view's angle. It then
 * passes the result to ScanConfirmCropCoroutine on the main dispatcher with
 * ScanConfirmExceptionHandler attached. Each early exit clears the loading state that the click
 * handler turned on.
 */
package app.ui.scan

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.widget.Toast
import app.ui2.cropRotate
import java.io.File
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import np.NPFog

internal class ScanConfirmLoadCoroutine(
    sheetViewModel: ScanConfirmActivity
) {
    private val sheetViewModel = sheetViewModel

    suspend fun run() {
        // API 33 and later provide a typed lookup. Older versions use the untyped lookup with a
        // safe cast, so a value that is not a Uri becomes null.
        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) (sheetViewModel.intent.getParcelableExtra(
                "uri_scan",
                Uri::class.java
            )) else (sheetViewModel.intent.getParcelableExtra<Parcelable>(
                "uri_scan"
            ) as? Uri)

        uri ?: run {
            sheetViewModel.setLoading(false)
            Toast.makeText(
                sheetViewModel,
                sheetViewModel.getString(NPFog.d(2136694867)),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // View values are read here, before the switch to IO, while the code still runs on the
        // lifecycleScope's main dispatcher.
        val corners = sheetViewModel.binding.cameraView.boundPoints.toList()
        val cameraViewWidth =
            sheetViewModel.binding.cameraView.width
        val cameraViewHeight =
            sheetViewModel.binding.cameraView.height
        // The float angle is truncated, so 270.0 becomes 270.
        val rotation = sheetViewModel.binding.rotatedView.rotation.toInt()

        val resultFromCropRotate = withContext(Dispatchers.IO) {
            cropRotate(
                rotation,
                corners,
                sheetViewModel,
                uri,
                cameraViewWidth,
                cameraViewHeight
            )
        }
        resultFromCropRotate ?: run {
            sheetViewModel.setLoading(false)
            Toast.makeText(
                sheetViewModel,
                sheetViewModel.getString(NPFog.d(2136694867)),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // The activity may have closed during the IO work; if so, the flow stops without
        // navigating.
        if (sheetViewModel.isFinishing || sheetViewModel.isDestroyed) {
            sheetViewModel.setLoading(false)
            return
        }
        // No result activity is launched once the activity's instance state has been saved.
        if (sheetViewModel.supportFragmentManager.isStateSaved) {
            sheetViewModel.setLoading(false)
            return
        }

        withContext(Dispatchers.Main + ScanConfirmExceptionHandler(sheetViewModel)) {
            (ScanConfirmCropCoroutine(
                sheetViewModel, resultFromCropRotate
            ).run())
        }
    }
}
