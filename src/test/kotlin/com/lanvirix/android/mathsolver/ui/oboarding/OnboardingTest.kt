package com.lanvirix.android.mathsolver.ui.oboarding

import android.app.Activity
import android.widget.TextView
import analytics.paywall.PaywallPlacement
import com.google.firebase.provider.FirebaseInitProvider
import androidx.test.core.app.ApplicationProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity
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
import review.UserRatingFragment
import server.MathApiServer
import java.util.concurrent.TimeUnit

/**
 * A new user's onboarding with the in-app remote-config defaults: Continue through the three pages
 * (titles from onboarding_config), the rating prompt on the last page, then the onboarding paywall
 * (isShowInOnboarding), and once it is closed the survey (show_survey_config).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // The splash puts the remote-config defaults in place before it opens onboarding.
        var configReady = false
        ApplicationProvider.getApplicationContext<MathApp>().setDefaultRemoteConfig { configReady = true }
        repeat(50) { if (!configReady) { idle(); Thread.sleep(20) } }
        assertTrue(configReady)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    @Test
    fun continueThroughThePagesThenPaywallThenSurvey() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        val titles = listOf("Scan any math problem", "Learn step by step", "Solve with the keypad")
        titles.forEachIndexed { page, title ->
            assertEquals(page, activity.binding.pager.currentItem)
            val shown = activity.adapterPager.instantiateItem(activity.binding.pager, page) as androidx.fragment.app.Fragment
            assertEquals(title, shown.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString())
            activity.binding.btnContinue.performClick()
            idle()
        }
        // The last page's first Continue shows the rating prompt; the user closes it.
        val rating = activity.supportFragmentManager.fragments.filterIsInstance<UserRatingFragment>().single()
        rating.binding.imgClose.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is UserRatingFragment })

        // Continue again: the onboarding paywall opens for a result.
        activity.binding.btnContinue.performClick()
        idle()
        val paywall = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, paywall.intent.component?.className)
        assertEquals(PaywallPlacement.ONBOARDING.value, paywall.intent.getStringExtra("paywall_placement"))

        // The user closes the paywall without buying: the survey follows, onboarding is finished.
        shadowOf(activity).receiveResult(paywall.intent, Activity.RESULT_CANCELED, null)
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.getBooleanExtra(SurveyActivity.EXTRA_ON_BOARDING_COMPLETE, false))
        assertTrue(activity.isFinishing)
    }
}
