/*
 * Runs cameraCaptureCoroutine under a time limit and turns a timeout into a Failure result.
 * Exceptions other than a timeout propagate to the caller.
 */
package app.ui.camera

import androidx.camera.core.ImageCapture
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import java.io.File
import java.util.concurrent.Executor
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend inline fun captureWithTimeoutCoroutine(
    timeoutMillis: Long,
    capturedPhotoFile: File,
    cameraCustomView: CameraCustomView,
    imageCapture: ImageCapture,
    taskExecutor: Executor
): CaptureResult {
    return try {
        withTimeout(timeoutMillis) {
            cameraCaptureCoroutine(imageCapture, capturedPhotoFile, taskExecutor, cameraCustomView)
        }
    } catch (e: TimeoutCancellationException) {
        e.printStackTrace()
        // The capture may have written part of the file before the timeout, so the file is deleted
        // only if it exists.
        if (capturedPhotoFile.exists()) {
            cameraCustomView.deleteFileQuietly(capturedPhotoFile)
        }
        // The timeout is returned as a Failure with the message "Timeout" rather than thrown to
        // the caller.
        app.ui.camera.Failure(errorMessage = "Timeout")
    }
}
