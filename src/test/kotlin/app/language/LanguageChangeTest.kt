/*
 * Walks the settings screen's language row end to end: tap the row, pick Vietnamese in the sheet,
 * cancel once, then confirm. A confirmed pick stores the row position under current_language in
 * the default shared preferences, starts SplashActivity and finishes the screen. A freshly built
 * screen then resolves its resources in that locale. A local MathApiServer and Firebase setup let
 * the screens start as they do in the app.
 */
package app.language

import android.content.Context
import android.os.LocaleList
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.container.SettingsHostActivity
import app.settings.SettingsFragment
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.databinding.LanguageDialogBinding
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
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
import server.MathApiServer

/** Changing the app language from the settings row: sheet, confirm (once cancelled), restart. */
@RunWith(RobolectricTestRunner::class)
class LanguageChangeTest {
    private val server = MathApiServer()
    /**
     * This getter reads the app's default preferences file each time it is used.
     */
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("com.lanvirix.android.mathsolver_preferences", 0)

    @Before
    fun setUp() {
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<MathApp>().contentResolver, Settings.Secure.ANDROID_ID, "device-12")
    }

    @After
    fun tearDown() {
        // BaseActivity sets the process-wide default locale list.
        LocaleList.setDefault(LocaleList(java.util.Locale.ENGLISH))
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    /**
     * Measures and lays out the list at 1080×1920, because a RecyclerView with no layout pass has
     * no view holders to click. single() fails if an earlier confirm dialog is still attached to
     * the sheet.
     */
    private fun pickRow(sheet: LanguageFragment, position: Int): LanguageDialogBinding {
        val rv = sheet.binding.rvLanguages
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = sheet.childFragmentManager.fragments.filterIsInstance<LanguageDialogFragment>().single()
        return LanguageDialogBinding.bind(dialog.requireView())
    }

    @Test
    fun choosingVietnameseStoresItAndRestartsInIt() {
        val activity = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val settings = activity.host.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The rows ignore taps closer than 600 ms to the clock's start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settings.binding.tvLanguage.performClick()
        ShadowLooper.idleMainLooper()
        val sheet = settings.childFragmentManager.fragments.filterIsInstance<LanguageFragment>().single()

        // Cancelling the confirm changes nothing.
        pickRow(sheet, 1).tvCancel.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // -1 is the fallback when nothing is stored, so this shows the cancelled pick left the key
        // absent.
        assertEquals(-1, prefs.getInt("current_language", -1))
        assertNull(shadowOf(activity).nextStartedActivity)

        pickRow(sheet, 1).tvUseLanguage.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Row position 1 is stored as the language index, and the rebuilt screen below maps it to
        // the "vi" locale.
        assertEquals(1, prefs.getInt("current_language", -1))
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The settings screen finishes while SplashActivity is started.
        assertTrue(activity.isFinishing)

        // The restarted screens take the stored language's locale.
        val again = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        assertEquals("vi", again.resources.configuration.locales[0].language)
    }
}
