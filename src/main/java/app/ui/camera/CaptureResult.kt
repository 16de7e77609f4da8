package app.ui.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** How a photo capture ended. */
sealed interface CaptureResult

/** The photo is in [file]. */
class Success(val file: File) : CaptureResult

class Failure(val errorMessage: String) : CaptureResult

/**
 * Resumes the capture coroutine once CameraX has written the photo, or failed to; a failed
 * capture leaves no file behind.
 */
class EventReference(
    private val file: File,
    private val continuation: CancellableContinuation<CaptureResult>,
    private val cameraCustomView: CameraCustomView,
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        if (continuation.isActive) continuation.resume(Success(file))
    }

    override fun onError(exception: ImageCaptureException) {
        cameraCustomView.deleteFileQuietly(file)
        if (continuation.isActive) continuation.resume(Failure(errorMessage = exception.message.orEmpty()))
    }
}

/** On a cancelled capture (a timeout among them) the partly written photo is deleted. */
class SolutionCollector(
    private val cameraCustomView: CameraCustomView,
    private val file: File,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cameraCustomView.deleteFileQuietly(file)
    }
}
