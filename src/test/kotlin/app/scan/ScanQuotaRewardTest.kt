package app.scan

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.model.Subject
import app.paywall.ConsentState
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import scan.ImageSource
import server.MathApiServer

/**
 * The free-scan quota as a new user meets it on the result screen: the configured free
 * scans a day (free_limit_per_day 3) open the solution, the next solve shows the quota dialog, and
 * its Watch ad path grants a bonus scan that opens the solution.
 */
@RunWith(RobolectricTestRunner::class)
class ScanQuotaRewardTest {
    private val server = MathApiServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // A new user: no verified purchase left by another test in this JVM.
        ConsentState.holder.set(null)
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

    @Test
    fun freeScansThenQuotaDialogWhoseWatchAdGrantsABonusScan() {
        val file = File(context.cacheDir, "homework.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val result = Robolectric.buildActivity(
            ScanResultActivity::class.java,
            Intent(context, ScanResultActivity::class.java)
                .putExtra("uri_crop", Uri.fromFile(file))
                .putExtra("subject_ordinal", Subject.MATH.ordinal)
                .putExtra("image_input_from", ImageSource.Album.value)
        ).setup().get().also { idle() }
        result.binding.edtQuestion.setText("solve for x")

        // The configured free scans each open the solution.
        repeat(3) {
            result.binding.viewSolveProblem.performClick()
            idle()
            assertEquals(SolutionActivity::class.java.name, shadowOf(result).nextStartedActivityForResult?.intent?.component?.className)
        }
        assertEquals(3, result.localRepository.getFreeScanUsedToday())

        // The next solve shows the quota dialog instead.
        result.binding.viewSolveProblem.performClick()
        idle()
        assertNull(shadowOf(result).nextStartedActivityForResult)
        val dialog = result.supportFragmentManager.fragments.filterIsInstance<PaywallDialogFragment>().single()
        assertTrue(dialog.dialog!!.isShowing)

        // Watch ad: no rewarded ad loads here, so the app falls back to its interstitial, whose
        // close (none loads either) reports the reward: one bonus scan, spent at once on the solve.
        dialog.binding.btnWatchAd.performClick()
        idle()
        assertEquals(SolutionActivity::class.java.name, shadowOf(result).nextStartedActivityForResult?.intent?.component?.className)
        assertEquals(0, result.localRepository.getBonusAdsRemaining())
        assertEquals(3, result.localRepository.getFreeScanUsedToday())
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }
}
