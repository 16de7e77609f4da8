package app.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.model.Subject
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import com.lanvirix.android.mathsolver.ui.scan.ScanActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import scan.ImageSource
import app.ui.calculatordraw.DrawingCallback
import analytics.SolutionInputSource
import server.MathApiServer

/**
 * The scan jobs as a new user meets them: a gallery photo through confirm and the result screen
 * to the solution, the free-scan quota, and a camera capture reaching confirm.
 */
@RunWith(RobolectricTestRunner::class)
class ScanJobTest {
    private val server = MathApiServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // What the splash screen does on every launch: the remote-config defaults (free scans a day).
        MathApp.getInstance()!!.setDefaultRemoteConfig {}
        idle()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    /** Lets the screen settle; taps come later than the 600 ms a safe click ignores. */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private fun photo(): Uri {
        val file = File(context.cacheDir, "homework.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * The scan screen (ScanActivity hosts ScanHostFragment → ScanFragment), created and resumed.
     * It is not made visible: its first layout inflates the subject-tab rows of the camera view
     * (TabAdapter, an NPFog layout), where the screen stops (README).
     */
    private fun scanScreen(): Pair<ScanActivity, ScanFragment> {
        val scan = Robolectric.buildActivity(ScanActivity::class.java).create().start().resume().get()
        val host = scan.supportFragmentManager.fragments.filterIsInstance<ScanHostFragment>().single()
        return scan to host.childFragmentManager.fragments.filterIsInstance<ScanFragment>().single()
    }

    /** The result screen as the confirm step opens it (ScanConfirmResultCallback's extras). */
    private fun resultScreen(crop: Uri) = Robolectric.buildActivity(
        ScanResultActivity::class.java,
        Intent(context, ScanResultActivity::class.java)
            .putExtra("uri_crop", crop)
            .putExtra("subject_ordinal", Subject.MATH.ordinal)
            .putExtra("image_input_from", ImageSource.Album.value)
    ).setup().get().also { idle() }

    @Test
    fun galleryPhotoOpensConfirmWithTheSubjectAndRotates() {
        val (scan, fragment) = scanScreen()

        // What the photo picker hands back (ScanFragment.scanResultLauncher).
        val picked = photo()
        fragment.handleScanResult(picked)

        val confirmIntent = shadowOf(scan).nextStartedActivity
        assertEquals(ScanConfirmActivity::class.java.name, confirmIntent.component?.className)
        assertEquals(picked, confirmIntent.getParcelableExtra("uri_scan", Uri::class.java))
        assertEquals(Subject.MATH.ordinal, confirmIntent.getIntExtra("subject_ordinal", -1))
        assertEquals(ImageSource.Album.value, confirmIntent.getStringExtra("image_input_from"))
        assertEquals(1, fragment.viewModel.localRepository.preferences.getInt("scan_count", 0))

        val confirm = Robolectric.buildActivity(ScanConfirmActivity::class.java, confirmIntent).setup().get()
        idle()
        confirm.binding.tvRotate.performClick()
        assertEquals(90f, confirm.binding.rotatedView.rotation)
        // The accept tap (imgAcceptScan) calls setLoading(true), whose spinner is an NPFog layout:
        // the job stops there (README).
    }

    @Test
    fun solveFromTheResultScreenSpendsAFreeScanAndOpensTheSolution() {
        val result = resultScreen(photo())
        result.binding.edtQuestion.setText("solve for x")
        result.binding.viewSolveProblem.performClick()

        val solution = shadowOf(result).nextStartedActivityForResult.intent
        assertEquals(SolutionActivity::class.java.name, solution.component?.className)
        assertNotNull(solution.getParcelableExtra("uri", Uri::class.java))
        assertEquals("solve for x", solution.getStringExtra("message"))
        assertEquals(Subject.MATH.ordinal, solution.getIntExtra("subject_category_ordinal", -1))
        assertEquals(result.viewModel.selectedItem.ordinal, solution.getIntExtra("subject_sub_category_ordinal", -1))
        assertFalse(solution.getBooleanExtra("is_redo", true))
        assertEquals(1, result.localRepository.getFreeScanUsedToday())
    }

    @Test
    fun theMessageIsOptionalSoClearingItLeavesSolveEnabled() {
        val result = resultScreen(photo())
        result.binding.edtQuestion.setText("solve for x")
        result.binding.edtQuestion.setText("")
        assertTrue(result.binding.viewSolveProblem.isEnabled)
    }

    @Test
    fun exhaustedQuotaShowsTheQuotaDialogInsteadOfTheSolution() {
        val result = resultScreen(photo())
        repeat(3) { result.viewModel.scanCounter.tryConsumeScan() }
        result.binding.edtQuestion.setText("solve for x")
        result.binding.viewSolveProblem.performClick()
        idle()

        assertNull(shadowOf(result).nextStartedActivity)
        val dialog = result.supportFragmentManager.fragments.filterIsInstance<PaywallDialogFragment>().single()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(3, result.localRepository.getFreeScanUsedToday())
        // "Get unlimited" asks for the limit_1 paywall.
        Thread.sleep(700)
        dialog.binding.btnGetUnlimited.performClick()
        idle()
        val paywall = shadowOf(result).nextStartedActivityForResult.intent
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        assertEquals("limit_1", paywall.getStringExtra("paywall_placement"))
    }

    @Test
    fun cameraCaptureReachesConfirmWithTheStandInFrame() {
        val (scan, fragment) = scanScreen()
        // The capture button cannot be tapped: CameraCustomView's frame (CameraOverlayView) is set
        // at its first layout, which stops at the subject-tab rows (NPFog). So the capture is
        // handed on as CameraCustomView.takePhoto hands it with no camera: a blank frame, to the
        // listener ScanFragment registers (setScanCameraListener(DrawingCallback(2, this))).
        val frame = photo()
        DrawingCallback(2, fragment)(frame, frame, fragment.binding.cameraView.selectedSubject)

        val confirm = shadowOf(scan).nextStartedActivity
        assertEquals(ScanConfirmActivity::class.java.name, confirm.component?.className)
        assertEquals(frame, confirm.getParcelableExtra("uri_scan", Uri::class.java))
        assertEquals(frame, confirm.getParcelableExtra("uri_crop", Uri::class.java))
        assertEquals(Subject.MATH.ordinal, confirm.getIntExtra("subject_ordinal", -1))
        assertEquals(SolutionInputSource.Camera.value, confirm.getStringExtra("image_input_from"))
    }

    /** The paywall the scan screen asked for: its placement and whether it is the discount one. */
    private fun openedPaywall(scan: ScanActivity): Pair<String?, Boolean> {
        val intent = shadowOf(scan).nextStartedActivityForResult.intent
        assertEquals(PaywallActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra("paywall_placement") to intent.getBooleanExtra("discount", false)
    }

    @Test
    fun proBadgeDiscountBannerAndQuotaDialogOpenTheirPaywalls() {
        val (scan, fragment) = scanScreen()
        fragment.binding.tvPro.performClick()
        idle()
        assertEquals("badge" to false, openedPaywall(scan))
        Thread.sleep(700)
        fragment.binding.btnClaimNow.performClick()
        idle()
        assertEquals("banner" to true, openedPaywall(scan))
        // The free-scan counter opens the quota dialog; its "Get unlimited" asks for the reward paywall.
        fragment.binding.tvScanCounter.performClick()
        idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<PaywallDialogFragment>().single()
        Thread.sleep(700)
        dialog.binding.btnGetUnlimited.performClick()
        idle()
        assertEquals("reward" to false, openedPaywall(scan))
    }

    @Test
    fun cameraReviewDialogCountsItsShowingsAndRateOpensTheStoreListing() {
        // The user_review config shows the camera's own review dialog up to twice.
        val (scan, fragment) = scanScreen()
        idle()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<rating.RatingDialogFragment>().single()
        assertEquals("Enjoying the app?", dialog.binding.tvTitle.text.toString())
        assertEquals(1, fragment.viewModel.localRepository.preferences.getInt("show_rating_counter", 0))
        dialog.binding.tvPrimaryAction.performClick()
        idle()
        assertEquals("market://details?id=${context.packageName}", shadowOf(scan).nextStartedActivity.dataString)
        assertTrue(fragment.childFragmentManager.fragments.none { it is rating.RatingDialogFragment })
    }
}
