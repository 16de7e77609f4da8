/*
 * Suspends until a CameraX still capture into the given file completes. The continuation is handed
 * to an EventReference, which is passed to takePicture as its callback, so the capture result
 * returns through that object. Cancelling the coroutine invokes a SolutionCollector built from the
 * same view and file.
 */
package app.ui.camera

import androidx.camera.core.ImageCapture
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import java.io.File
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun cameraCaptureCoroutine(
    imageCapture: ImageCapture,
    file: File,
    taskExecutor: Executor,
    cameraCustomView: CameraCustomView
): CaptureResult {
    return suspendCancellableCoroutine { continuation ->
        val callback = app.ui.camera.EventReference(
            file = file,
            continuation = continuation,
            cameraCustomView = cameraCustomView
        )
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        imageCapture.takePicture(options, taskExecutor, callback)
        // The cancellation handler is registered after the capture has already been started on the
        // executor.
        continuation.invokeOnCancellation(
            app.ui.camera.SolutionCollector(
                cameraCustomView,
                file
            )
        )
    }
}
