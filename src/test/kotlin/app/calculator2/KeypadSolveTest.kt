/*
 * Drives the keypad through its JavaScript bridge against a local MathApiServer and checks both
 * outcomes of a Solve tap. Each test starts the server, points the app at it through the
 * mathsolver.api.url property, and builds CalculatorHostActivity. It then finds the
 * CalculatorFragment nested in the host fragment's children and takes the object registered on its
 * WebView under the name "Android". The first test follows a solve to the solution screen and on
 * to the server; the second uses up the day's free solves and expects the paywall.
 */
package app.calculator2

import android.provider.Settings
import android.webkit.WebView
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.calculator.CalculatorHostActivity
import app.scan.PaywallDialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer

/** Keypad tab: the page's Solve tap (the "Android" bridge) opens the solution, which asks the calculator endpoint. */
@RunWith(RobolectricTestRunner::class)
class KeypadSolveTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        // Installs Firebase's init provider under the app's authority so Firebase is initialised
        // for the screens built in each test.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MathApp>().contentResolver, Settings.Secure.ANDROID_ID, DEVICE)
        // What the splash does before any screen: the remote-config defaults (the free scan quota).
        ApplicationProvider.getApplicationContext<MathApp>().setDefaultRemoteConfig {}
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun typedExpressionIsSolvedOnTheSolutionScreen() {
        val activity = Robolectric.buildActivity(CalculatorHostActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val keypad = activity.host.childFragmentManager.fragments.filterIsInstance<CalculatorFragment>().single()
        val bridge = shadowOf(keypad.requireView() as WebView).getJavascriptInterface("Android") as MathInputBridge
        bridge.onMathInputChanged("x^2=4")
        bridge.onSolveProblemClicked("x^2=4")
        ShadowLooper.idleMainLooper()

        // nextStartedActivity removes the intent it returns, so each read sees only launches made
        // since the previous read.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SolutionActivity::class.java.name, next?.component?.className)
        assertEquals("x^2=4", next.getStringExtra("latex"))

        Robolectric.buildActivity(SolutionActivity::class.java, next).setup()
        var call: MathApiServer.RecordedCall? = null
        // The solution screen's request reaches the server off the main thread. This loop polls
        // for at most 50 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of
        // real time; a call still missing after that fails the assertion below.
        for (i in 0 until 50) {
            call = server.calls.firstOrNull { it.path == "scan-math-solve/calculator" }
            if (call != null) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertNotNull("the calculator endpoint is asked", call)
        // The device-id header carries the ANDROID_ID written in setUp.
        assertEquals(DEVICE, call!!.headers["device-id"])
        assertEquals("x^2=4", server.history(deviceId = DEVICE).first().latex)
    }

    @Test
    fun solveAfterTheDaysFreeScansShowsTheQuotaDialog() {
        val activity = Robolectric.buildActivity(CalculatorHostActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val keypad = activity.host.childFragmentManager.fragments.filterIsInstance<CalculatorFragment>().single()
        val bridge = shadowOf(keypad.requireView() as WebView).getJavascriptInterface("Android") as MathInputBridge
        // The quota is read from the remote-config defaults loaded in setUp, so the loop follows
        // whatever that default value is.
        val free = AdConfigProvider.get()!!.get(AdConfigKey.FREE_LIMIT_PER_DAY, Int::class.javaObjectType)!!

        // Reading nextStartedActivity in each round consumes that round's intent, so the null
        // check after the loop sees only the extra tap.
        repeat(free) {
            bridge.onSolveProblemClicked("x+$it=0")
            ShadowLooper.idleMainLooper()
            assertEquals(SolutionActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        bridge.onSolveProblemClicked("x=1")
        ShadowLooper.idleMainLooper()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.host.childFragmentManager.fragments.any { it is PaywallDialogFragment && it.isVisible })
    }

    private companion object {
        const val DEVICE = "keypad-device"
    }
}
