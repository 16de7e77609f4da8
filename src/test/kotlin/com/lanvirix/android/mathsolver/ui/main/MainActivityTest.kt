package com.lanvirix.android.mathsolver.ui.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.calculator.CalculatorFragment
import app.history.HistoryHostFragment
import app.scan.ScanHostFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import home.MainPagerAdapter
import np.NPFog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer
import java.util.concurrent.TimeUnit

/**
 * The home screen as the app opens it on a later launch: Splash shows the re-open paywall, the
 * user closes it, Splash opens MainActivity. Main sets up its pager and stops at its first
 * NPFog.d(...) line (the custom tab view's hidden layout id), as the README says.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    @Test
    fun afterSplashMainSetsUpItsTabsPagerAndStopsAtTheHiddenTabViewLayout() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("KEY_FIRST_TIME_OPEN_APP", false).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // Opened from a deep link whose last path segment is the short code ("sat").
        val link = android.content.Intent(context, SplashActivity::class.java).setData(android.net.Uri.parse("https://math.example/l/sat"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        idle()
        val paywall = shadowOf(splash).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, paywall.intent.component?.className)
        shadowOf(splash).receiveResult(paywall.intent, Activity.RESULT_CANCELED, null)
        idle()
        val mainIntent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent?.component?.className)

        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent)
        try {
            controller.setup()
            fail("MainActivity went past its NPFog tab-view line")
        } catch (e: Resources.NotFoundException) {
            // The custom tab view's layout id is hidden (np.NPFog decodes nothing).
            assertTrue(e.message.orEmpty(), e.message.orEmpty().contains(Integer.toHexString(NPFog.d(2135187668))))
            assertTrue(e.stackTrace.any { it.className == MainActivity::class.java.name && it.methodName == "setupViews" })
        }
        val main = controller.get()
        // Ad consent (asked first in setupViews) answers on the main looper; it then starts Mobile
        // Ads for the home screen's AdsManager.
        idle()

        // What ran before that line: the banner frame is hidden until an ad loads, the pager has
        // the three tab pages, the tabs follow the pager, and the notification permission is asked.
        assertEquals(View.GONE, main.binding.viewAds.visibility)
        val adapter = main.binding.viewPager.adapter as MainPagerAdapter
        // The short code reaches the scan page, which opens on that onboarding type's subject.
        assertEquals("sat", adapter.deeplinkUrl)
        assertEquals(3, adapter.count)
        val scan = adapter.getItem(0)
        assertTrue(scan is ScanHostFragment)
        assertEquals("sat", scan.requireArguments().getString("short_code"))
        assertTrue(adapter.getItem(1) is CalculatorFragment)
        assertTrue(adapter.getItem(2) is HistoryHostFragment)
        assertEquals(3, main.binding.viewPager.offscreenPageLimit)
        assertEquals(3, main.binding.tabLayout.tabCount)
        assertArrayEquals(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(main).lastRequestedPermission?.requestedPermissions,
        )
    }
}
