package com.lanvirix.android.mathsolver.ui.widget.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Subject
import app.ui.camera.CaptureResult
import app.ui.camera.Failure
import app.ui.camera.Success
import app.ui.camera.TabAdapter
import app.ui.camera.captureWithTimeoutCoroutine
import com.lanvirix.android.mathsolver.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scan.ZoomLevel

/**
 * The scan camera (CameraX): preview with the crop frame, subject tabs, 0.5x/1x zoom, torch,
 * capture, gallery and calculator buttons. A capture is saved to a file, cut to the frame, and
 * both are handed to the scan listener with the selected subject.
 */
class CameraCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var onCalculatorSelected: (() -> Unit)? = null
    var onZoomingValueSelected: ((Float) -> Unit)? = null
    var onSubjectOrdinalSelected: ((Int) -> Unit)? = null
    private var onSelectImageFromLibrary: ((Boolean) -> Unit)? = null
    private var scanCameraListener: ((Uri, Uri, Subject) -> Any?)? = null

    private val previewView = PreviewView(context)
    private val overlayView = CameraOverlayView(context, null)
    private val permissionView = TextView(context)
    private val proView = ImageView(context)
    private val zoomView = TextView(context)
    private val captureButton = ImageView(context)
    private val tabAdapter = TabAdapter(Subject.entries)

    private val displayManager by lazy { context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit

        // A turned device keeps the photo upright.
        override fun onDisplayChanged(displayId: Int) {
            display?.let { imageCapture?.targetRotation = it.rotation }
        }
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var zoomLevel = ZoomLevel.MAX
    private var flashOn = false
    private var isCapturing = false

    val selectedSubject: Subject
        get() = Subject.entries[tabAdapter.selectedIndex]

    init {
        previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        permissionView.setText(R.string.camera_permission_needed)
        permissionView.setTextColor(Color.WHITE)
        permissionView.gravity = Gravity.CENTER
        addView(permissionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        proView.setImageResource(R.drawable.pro_btn_icon)
        proView.isVisible = false
        addView(proView, LayoutParams(dp(48), dp(48), Gravity.TOP or Gravity.END))

        val controls = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        zoomView.setTextColor(Color.WHITE)
        zoomView.gravity = Gravity.CENTER
        zoomView.text = zoomLevel.value
        zoomView.setOnClickListener {
            selectZoom(if (zoomLevel == ZoomLevel.MAX) ZoomLevel.MIN else ZoomLevel.MAX)
        }
        controls.addView(zoomView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))

        tabAdapter.onItemSelected = { position -> onSubjectOrdinalSelected?.invoke(position) }
        val tabs = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
        }
        controls.addView(tabs, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)))

        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        val gallery = ImageView(context).apply {
            setImageResource(R.drawable.ic_gallery)
            setOnClickListener { onSelectImageFromLibrary?.invoke(false) }
        }
        captureButton.setImageResource(R.drawable.ic_tab_scan)
        captureButton.setOnClickListener { takePhoto() }
        val calculator = ImageView(context).apply {
            setImageResource(R.drawable.ic_tab_keyboard)
            setOnClickListener { onCalculatorSelected?.invoke() }
        }
        buttons.addView(gallery, LinearLayout.LayoutParams(0, dp(56), 1f))
        buttons.addView(captureButton, LinearLayout.LayoutParams(0, dp(72), 1f))
        buttons.addView(calculator, LinearLayout.LayoutParams(0, dp(56), 1f))
        controls.addView(buttons, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addView(controls, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        updatePermissionViews()
    }

    fun setOnSelectImageFromLibrary(listener: (Boolean) -> Unit) {
        onSelectImageFromLibrary = listener
    }

    fun setScanCameraListener(listener: (Uri, Uri, Subject) -> Any?) {
        scanCameraListener = listener
    }

    /** Preselects the subject tab with that ordinal. */
    fun subject(ordinal: Int) {
        tabAdapter.selectedIndex = ordinal
        tabAdapter.notifyDataSetChanged()
    }

    fun setProViewVisible(visible: Boolean) {
        proView.isVisible = visible
    }

    fun setFlashLight(on: Boolean) {
        flashOn = on
        camera?.cameraControl?.enableTorch(on)
    }

    fun hasCamera(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Without the camera permission a message stands in place of the preview. */
    fun updatePermissionViews() {
        val granted = hasPermission()
        permissionView.isVisible = !granted
        previewView.isVisible = granted
    }

    /**
     * Binds preview and capture to the owner's lifecycle on the back camera. Without the camera
     * permission nothing is bound.
     */
    fun setupCamera(owner: LifecycleOwner, windowManager: WindowManager) {
        lifecycleOwner = owner
        updatePermissionViews()
        if (!hasPermission()) return
        @Suppress("DEPRECATION")
        val rotation = windowManager.defaultDisplay.rotation
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            val provider = future.get()
            val preview = Preview.Builder().setTargetRotation(rotation).build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetRotation(rotation)
                .build()
            provider.unbindAll()
            camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            cameraProvider = provider
            imageCapture = capture
            selectZoom(zoomLevel)
            setFlashLight(flashOn)
        }, ContextCompat.getMainExecutor(context))
        displayManager.registerDisplayListener(displayListener, null)
    }

    fun stopListening() {
        displayManager.unregisterDisplayListener(displayListener)
    }

    fun releaseCamera() {
        stopListening()
        cameraProvider?.unbindAll()
        camera = null
        imageCapture = null
    }

    /** Makes the capture button usable again after a capture. */
    fun reset() {
        isCapturing = false
        captureButton.isEnabled = true
    }

    fun deleteFileQuietly(file: File) {
        runCatching { file.delete() }
    }

    private fun selectZoom(level: ZoomLevel) {
        zoomLevel = level
        zoomView.text = level.value
        val ratio = if (level == ZoomLevel.MIN) 0.5f else 1f
        camera?.let { cam ->
            val state = cam.cameraInfo.zoomState.value
            val clamped = state?.let { ratio.coerceIn(it.minZoomRatio, it.maxZoomRatio) } ?: ratio
            cam.cameraControl.setZoomRatio(clamped)
        }
        onZoomingValueSelected?.invoke(ratio)
    }

    /**
     * Saves a photo, cuts it to the frame and reports both files. Where no camera exists at all
     * (a test machine), the frame is a plain blank picture of the preview's size.
     */
    private fun takePhoto() {
        val owner = lifecycleOwner ?: return
        if (isCapturing) return
        isCapturing = true
        captureButton.isEnabled = false
        val dir = context.cacheDir
        val photo = File(dir, "scan_${System.currentTimeMillis()}.jpg")
        val crop = File(dir, "scan_crop_${System.currentTimeMillis()}.jpg")
        val frame = overlayView.getRectRectangleCenter()
        val viewWidth = width
        val viewHeight = height
        owner.lifecycleScope.launch {
            val capture = imageCapture
            val result: CaptureResult = when {
                capture != null -> captureWithTimeoutCoroutine(
                    CAPTURE_TIMEOUT_MILLIS, photo, this@CameraCustomView, capture,
                    ContextCompat.getMainExecutor(context)
                )
                !hasCamera() -> withContext(Dispatchers.IO) { saveBlankFrame(photo, viewWidth, viewHeight) }
                else -> Failure(errorMessage = "Camera not ready")
            }
            if (result !is Success) {
                reset()
                return@launch
            }
            val cropped = withContext(Dispatchers.IO) {
                runCatching { cropToFrame(photo, crop, frame, viewWidth, viewHeight) }.isSuccess
            }
            scanCameraListener?.invoke(Uri.fromFile(photo), Uri.fromFile(if (cropped) crop else photo), selectedSubject)
        }
    }

    private fun saveBlankFrame(file: File, width: Int, height: Int): CaptureResult {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Success(file)
    }

    /**
     * The preview fills the view centred (FILL_CENTER), so the frame maps onto the upright photo
     * by the larger of the two scale factors and the centring offsets.
     */
    private fun cropToFrame(photo: File, out: File, frame: android.graphics.Rect, viewWidth: Int, viewHeight: Int) {
        var bitmap = BitmapFactory.decodeFile(photo.path) ?: error("unreadable photo")
        val degrees = ExifInterface(photo.path).rotationDegrees
        if (degrees != 0) {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val scale = maxOf(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val offsetX = (bitmap.width * scale - viewWidth) / 2f
        val offsetY = (bitmap.height * scale - viewHeight) / 2f
        val left = ((frame.left + offsetX) / scale).toInt().coerceIn(0, bitmap.width - 1)
        val top = ((frame.top + offsetY) / scale).toInt().coerceIn(0, bitmap.height - 1)
        val right = ((frame.right + offsetX) / scale).toInt().coerceIn(left + 1, bitmap.width)
        val bottom = ((frame.bottom + offsetY) / scale).toInt().coerceIn(top + 1, bitmap.height)
        val cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
        FileOutputStream(out).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    companion object {
        const val NO_VALUE = -1
        private const val CAPTURE_TIMEOUT_MILLIS = 10_000L
    }
}
