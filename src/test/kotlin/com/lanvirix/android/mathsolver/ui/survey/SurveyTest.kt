package com.lanvirix.android.mathsolver.ui.survey

import android.content.Intent
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MathApiServer

/**
 * The survey as onboarding opens it. Its tab dots are inflated through NPFog.d(...) (a hidden
 * layout id, left undecoded), so the screen stops there while it sets up its views: recorded here.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun surveyStopsAtItsNpfogTabDots() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SurveyActivity::class.java)
            .putExtra(SurveyActivity.EXTRA_ON_BOARDING_COMPLETE, true)
        val stop = assertThrows(Resources.NotFoundException::class.java) {
            Robolectric.buildActivity(SurveyActivity::class.java, intent).setup()
        }
        assertTrue(stop.stackTrace.any { it.className == SurveyActivity::class.java.name && it.methodName == "setupViews" })
    }
}
