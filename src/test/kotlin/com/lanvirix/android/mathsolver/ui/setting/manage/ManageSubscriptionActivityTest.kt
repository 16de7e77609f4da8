/*
 * Drives ManageSubscriptionActivity under Robolectric once Firebase and the app's default remote
 * config are up, then presses each of its three buttons in turn. The activity is built but not yet
 * set up, so a sentinel can be put in statusText first. setup then starts the subscription query,
 * and the test idles until the sentinel has been replaced. Each started intent is popped from the
 * shadow as it is checked, so the next check sees only the next one.
 */
package com.lanvirix.android.mathsolver.ui.setting.manage

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.paywall.ConsentState
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The manage-subscription screen: it asks Play Billing for the user's subscription (none
 * here: billing finds no Play service), Cancel opens Play's subscriptions page for the app once
 * the (absent) interstitial has closed, Premium opens the paywall and Back leaves.
 */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionActivityTest {
    /**
     * Each call gives 20 rounds of 100 ms of looper time with 20 ms of real sleep between them, so
     * callbacks posted back from other threads get to run.
     */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    @Test
    fun queriesTheSubscriptionAndEachButtonLeadsOn() {
        // The holder lives for the whole JVM; clearing it means no verified purchase from another
        // test makes this user pro.
        ConsentState.holder.set(null)
        val app = ApplicationProvider.getApplicationContext<MathApp>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-10")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        var configReady = false
        app.setDefaultRemoteConfig { configReady = true }
        // Waits at most 50 idle rounds; if the callback never arrives, the test carries on
        // regardless.
        repeat(50) { if (!configReady) idle() }

        val controller = Robolectric.buildActivity(ManageSubscriptionActivity::class.java)
        // get() before setup() returns the instance before onCreate has run.
        val activity = controller.get()
        // Set before the screen starts: the subscription query overwrites it with what Play reports.
        activity.statusText = "not asked"
        controller.setup()
        repeat(50) { if (activity.statusText == "not asked") idle() }
        assertEquals("", activity.statusText)

        Thread.sleep(700)
        activity.findViewById<android.view.View>(com.lanvirix.android.mathsolver.R.id.btnCancel)!!.performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so the later checks see only what the
        // next buttons start.
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}", play.dataString)

        activity.findViewById<android.view.View>(com.lanvirix.android.mathsolver.R.id.btnPremium)!!.performClick()
        idle()
        // Premium starts the paywall for a result, so it is read from the for-result queue.
        assertEquals(PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)

        activity.findViewById<android.view.View>(com.lanvirix.android.mathsolver.R.id.imgBack)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
