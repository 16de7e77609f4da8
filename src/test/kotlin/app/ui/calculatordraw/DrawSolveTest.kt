/*
 * Drives the calculator host's handwriting tab end to end against a local MathApiServer. setUp
 * does the launch work before any activity is built: the Firebase init provider, a device id and
 * the remote-config defaults. The test draws one stroke with synthetic touch events and taps
 * solve, then polls the main looper until an activity starts. It checks that the recognition
 * request reached the server, that the formula view shows a LaTeX result, and that the solution
 * screen gets that same string.
 */
package app.ui.calculatordraw

import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.calculator.CalculatorHostActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer

/** Handwriting tab: a drawing is sent for recognition, its LaTeX shows and is solved on the solution screen. */
@RunWith(RobolectricTestRunner::class)
class DrawSolveTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = MathApiServer()

    @Before
    fun setUp() {
        // server.start() returns the URL set as mathsolver.api.url; it must be set before any
        // activity is built.
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<MathApp>()
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "draw-device")
        // What the splash does before any screen: the remote-config defaults (the free scan quota).
        app.setDefaultRemoteConfig {}
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun drawingIsRecognisedShownAndSolved() {
        val activity = Robolectric.buildActivity(CalculatorHostActivity::class.java).setup().get()
        // Tab 1 holds the drawing page; idling after selecting it lets the fragment attach before
        // it is looked up.
        activity.findViewById<TabLayout>(R.id.tabCalculator)!!.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val page = activity.host.childFragmentManager.fragments.filterIsInstance<CalculatorDrawFragment>().single()

        // One stroke on the canvas.
        val canvas = page.binding.drawView
        // All three events share down time t and run in time order, t, t+10 and t+20 ms; the
        // stroke goes from (40,400) to (120,460), and after UP the canvas holds one path.
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 400f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120f, 460f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120f, 460f, 0))
        assertEquals(1, canvas.paths.size)

        page.binding.tvSolveProblem.performClick()
        var next: android.content.Intent? = null
        // At most 50 rounds: each advances the looper clock 100 ms and sleeps 20 ms of real time,
        // so replies from other threads can post back; the loop stops at the first started
        // activity.
        for (i in 0 until 50) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            next = shadowOf(activity).nextStartedActivity
            if (next != null) break
            Thread.sleep(20)
        }

        // The server records every call, and the drawing must have been sent as a POST to this
        // path.
        assertTrue(server.calls.any { it.method == "POST" && it.path == "scan-math-solve/scan" })
        val shown = page.binding.formulaView.formula
        // The pattern accepts e.g. "x+5=0" but not "x+=0" or "x + 5 = 0".
        assertTrue("recognised LaTeX shows: $shown", Regex("""x\+\d+=0""").matches(shown))
        assertEquals(SolutionActivity::class.java.name, next?.component?.className)
        assertEquals(shown, next!!.getStringExtra("latex"))
    }
}
