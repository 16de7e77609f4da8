package review

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer

/**
 * The rating prompt as a new user meets it, on onboarding's last page: Yes asks Play's
 * in-app review client for a review flow (with no Play Store here it refuses, and nothing is
 * shown) and closes the prompt at once.
 */
@RunWith(RobolectricTestRunner::class)
class RatingYesTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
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
    fun yesAsksTheReviewClientAndCloses() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        // Continue through the three pages; the last one's first Continue shows the prompt.
        repeat(3) { activity.binding.btnContinue.performClick(); idle() }
        val rating = activity.supportFragmentManager.fragments.filterIsInstance<UserRatingFragment>().single()
        rating.binding.btnYes.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is UserRatingFragment })
        // Play's review client was asked, and answers as it does with no Play Store here.
        val review = ShadowLog.getLogsForTag("PlayCore").map { it.msg }
        assertTrue(review.any { it.contains("requestInAppReview (${activity.packageName})") })
        assertTrue(review.any { it.contains("Play Store app is either not installed") })
    }
}
