package com.lanvirix.android.mathsolver.ui.more.howtouse

import android.content.res.Resources
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.ui.LoadingDialogFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MathApiServer

/**
 * How-to videos. Opening the screen asks the stand-in for its instructions and shows the
 * loading spinner (`withLoading` → `setLoading(true)`), whose layout is an `NPFog.d(...)` id that
 * does not resolve: the job stops there (and the instruction rows after it inflate another NPFog
 * layout), so the list and the tap to the video page are not reached.
 */
@RunWith(RobolectricTestRunner::class)
class HowToUseActivityTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MathApp>().contentResolver, Settings.Secure.ANDROID_ID, "device-12")
    }

    @After
    fun tearDown() {
        // The spinner's shared flag stays set when a test ends before the spinner is dismissed.
        LoadingDialogFragment.showing = false
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun openingAsksForInstructionsAndStopsAtTheSpinner() {
        val stop = assertThrows(Resources.NotFoundException::class.java) {
            Robolectric.buildActivity(HowToUseActivity::class.java).setup()
        }
        assertTrue(stop.stackTrace.any { it.className == LoadingDialogFragment::class.java.name })
        // The request runs on IO; the stand-in is local, so a short bounded wait suffices.
        repeat(100) {
            if (server.calls.any { it.path == "instructions" }) return@repeat
            Thread.sleep(20)
        }
        assertEquals("GET", server.calls.single { it.path == "instructions" }.method)
    }
}
