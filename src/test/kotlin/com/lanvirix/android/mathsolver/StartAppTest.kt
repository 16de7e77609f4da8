/*
 * Launches SplashActivity against a MathApiServer and checks which activity it starts next, for a
 * first launch and a later one. launchSplash sets up the Firebase init provider and builds the
 * splash. It then advances the main looper in 20 steps of 100 ms with short sleeps and returns the
 * first started intent, printing each screen's name. The later-launch test writes the first-open
 * flag into the default preferences before the splash runs.
 */
package com.lanvirix.android.mathsolver

import android.content.Context
import android.content.Intent
import analytics.paywall.PaywallPlacement
import androidx.test.core.app.ApplicationProvider
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer

/**
 * Starts the app the way Android does: the manifest's application, then its launcher activity,
 * with the API stand-in running; prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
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

    /**
     * Returns null if the splash started nothing within the loop.
     */
    private fun launchSplash(): Intent? {
        // Android creates the manifest's providers before the first activity; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        println("screen: SplashActivity")
        // Twenty rounds advance the looper clock 2 s in all, each with a 20 ms real sleep for work
        // on other threads.
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        val next = shadowOf(splash.get()).nextStartedActivity
        println("screen: ${next?.component?.shortClassName}")
        return next
    }

    @Test
    fun firstLaunchGoesFromSplashToOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, launchSplash()?.component?.className)
    }

    @Test
    fun laterLaunchOpensTheReOpenPaywallTheConfigAsksFor() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // packageName + "_preferences" is the file Android's default shared preferences use;
        // commit writes it at once, so the splash reads the flag as false.
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("KEY_FIRST_TIME_OPEN_APP", false).commit()
        val next = launchSplash()
        assertEquals(PaywallActivity::class.java.name, next?.component?.className)
        // The placement is found by scanning every extra's value rather than by key, so the
        // extra's name does not matter; the result is null if no value matches.
        assertEquals(PaywallPlacement.RE_OPEN.value, next?.extras?.keySet()?.map { next.extras!!.get(it) }?.firstOrNull { it == PaywallPlacement.RE_OPEN.value })
    }
}
