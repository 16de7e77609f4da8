package app.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.container.SettingsHostActivity
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.web.WebActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.MathApiServer

/**
 * Settings as a new user meets it: the rows, the pro banner, and what each row starts.
 * Privacy and terms open WebActivity; its title is an `NPFog.d(...)` string id that does not
 * resolve, so WebActivity itself stops there (followed up to the intent that opens it).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MathApp>().contentResolver, Settings.Secure.ANDROID_ID, "device-12")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    @Test
    fun rowsShowFreeStateAndFireTheirIntents() {
        val activity = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val settings = activity.host.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val b = settings.binding
        // A new user: not pro (banner shown), signed out (no e-mail), first language.
        assertEquals(View.VISIBLE, b.viewPremium.visibility)
        assertEquals("", b.tvEmail.text.toString())
        assertEquals(settings.getString(app.model.AppLanguage.entries[0].languageRes), b.tvLanguageValue.text.toString())
        // The rows ignore taps closer than 600 ms to the clock's start.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val shadow = shadowOf(activity)

        b.tvManageSubscription.performClick()
        shadow.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://play.google.com/store/account/subscriptions", it.dataString)
        }
        b.tvReport.performClick()
        shadow.nextStartedActivity.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertArrayEquals(arrayOf("support@math.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL))
        }
        b.tvShareTheApp.performClick()
        shadow.nextStartedActivity.let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            val share = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("Let me recommend you this application: https://play.google.com/store/apps/details?id=${activity.packageName}",
                share.getStringExtra(Intent.EXTRA_TEXT))
        }
        // support_type 2 is the privacy page, 1 the terms page (WebActivity's URLs).
        b.tvPrivacyPolicy.performClick()
        shadow.nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra("support_type", 0))
        }
        b.tvTermsOfUse.performClick()
        shadow.nextStartedActivity.let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals(1, it.getIntExtra("support_type", 0))
        }
        // The premium banner opens the setting paywall.
        b.viewPremium.performClick()
        ShadowLooper.idleMainLooper()
        shadow.nextStartedActivityForResult.intent.let {
            assertEquals(PaywallActivity::class.java.name, it.component!!.className)
            assertEquals("setting", it.getStringExtra("paywall_placement"))
        }
    }
}
