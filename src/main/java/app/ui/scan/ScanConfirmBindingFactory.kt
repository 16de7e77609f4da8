package app.ui.scan

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanConfirmBinding
import com.lanvirix.android.mathsolver.ui.widget.camera.CustomPinchCameraView

/**
 * Inflates the scan-confirm layout and builds its binding, failing at once if any required view is
 * missing.
 */
internal object ScanConfirmBindingFactory: Function1<LayoutInflater, ActivityScanConfirmBinding> {
    override fun invoke(p1: LayoutInflater): ActivityScanConfirmBinding {
        // With no parent and attachToRoot false, the returned view is detached until the caller
        // adds it.
        val _rootView = p1.inflate(R.layout.activity_scan_confirm, null, false)
        val cameraViewId = R.id.cameraView
        // Each lookup throws NullPointerException naming the missing ID, so a layout mismatch
        // fails here and not later.
        val cameraView = _rootView.findViewById<CustomPinchCameraView?>(cameraViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(cameraViewId))
        val cropViewId = R.id.cropView
        val cropView = _rootView.findViewById<androidx.appcompat.widget.AppCompatImageView?>(cropViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(cropViewId))
        val rotateButtonId = R.id.rotateButton
        val rotateButton = _rootView.findViewById<androidx.appcompat.widget.AppCompatImageButton?>(rotateButtonId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(rotateButtonId))
        val rotatedViewId = R.id.rotatedView
        val rotatedView = _rootView.findViewById<android.widget.ImageView?>(rotatedViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(rotatedViewId))
        // Required to be present, but not kept in the binding.
        val scanTextViewId = R.id.scanTextView
        _rootView.findViewById<androidx.appcompat.widget.AppCompatTextView?>(scanTextViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(scanTextViewId))
        val subtitleTextViewId = R.id.subtitleTextView
        val subtitleTextView = _rootView.findViewById<android.widget.TextView?>(subtitleTextViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(subtitleTextViewId))
        val textViewId = R.id.textView
        val textView = _rootView.findViewById<androidx.appcompat.widget.AppCompatTextView?>(textViewId) ?:
        throw NullPointerException("Missing required view with ID: " + _rootView.resources.getResourceName(textViewId))
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        val _root = _rootView as androidx.constraintlayout.widget.ConstraintLayout
        // Argument order must match the binding constructor; scanTextView is checked above but not
        // passed.
        return ActivityScanConfirmBinding(_root, cameraView, cropView, rotateButton, rotatedView, subtitleTextView, textView)
    }
}
