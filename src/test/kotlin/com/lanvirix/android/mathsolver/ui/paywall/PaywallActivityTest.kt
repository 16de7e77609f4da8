package com.lanvirix.android.mathsolver.ui.paywall

import analytics.paywall.PaywallPlacement
import android.app.Activity
import android.view.View
import android.content.Context
import android.provider.Settings
import app.ads2.InterstitialLoadCallback
import app.ads2.InterstitialManager
import app.model.AdmobConfig
import app.paywall.ConsentState
import app.paywall.PaywallDiscountFragment
import app.paywall.PaywallFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.MathApp
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.history.HistoryActivity
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * The paywall as a free user meets it: a screen asks its PaywallLauncher for a placement,
 * PaywallActivity opens with the standard or discount fragment and the remote-config texts
 * (res/xml/remote_config_defaults.xml); billing finds no Play service, so no product loads and
 * Continue stays disabled; close returns RESULT_CANCELED (unpaid) to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        // A new user: no verified purchase left by another test in this JVM.
        ConsentState.holder.set(null)
        System.setProperty("mathsolver.api.url", server.start())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, "device-10")
        // The splash puts the remote-config defaults in place before any screen opens.
        var configReady = false
        ApplicationProvider.getApplicationContext<MathApp>().setDefaultRemoteConfig { configReady = true }
        repeat(50) { if (!configReady) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        assertTrue(configReady)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    /** Opens the paywall from a screen as the app does; returns the caller, the paywall and the results the caller got. */
    private fun open(placement: PaywallPlacement, discount: Boolean): Triple<HistoryActivity, PaywallActivity, MutableList<Int>> {
        val caller = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val results = mutableListOf<Int>()
        caller.observer.launchPaywall(placement, { results += it }, discount)
        idle()
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(PaywallActivity::class.java.name, started.intent.component?.className)
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, started.intent).setup().get()
        idle()
        return Triple(caller, paywall, results)
    }

    @Test
    fun settingPaywallShowsTheConfigTextsAndCloseReturnsUnpaid() {
        assertFalse(ConsentState.isPro())
        val (caller, paywall, results) = open(PaywallPlacement.SETTING, false)
        val fragment = paywall.supportFragmentManager.findFragmentById(R.id.fragment_container) as PaywallFragment
        assertEquals("setting", fragment.placement.value)
        assertEquals("Unlock all features", fragment.binding.tvTitle.text.toString())
        assertEquals("Continue", fragment.binding.tvDescription.text.toString())
        val benefits = (0 until fragment.binding.llBenefit.childCount).map { (fragment.binding.llBenefit.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Unlimited scans", "Step-by-step solutions", "No ads"), benefits)
        // Billing is unavailable: no product is offered, and Continue has no offer to buy.
        assertEquals(0, fragment.binding.rvProduct.adapter!!.itemCount)
        fragment.binding.btnContinue.performClick()
        idle()
        assertFalse(paywall.isFinishing)
        assertEquals(null, fragment.selectedOffer)
        // The empty product load still hides the spinner.
        assertEquals(View.GONE, fragment.binding.progressView.visibility)

        // Close shows after the configured wait (timeWaitCloseButton, 3000 ms).
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, fragment.binding.imgClose.visibility)
        fragment.binding.imgClose.performClick()
        idle()
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
        shadowOf(caller).receiveResult(paywall.intent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        idle()
        assertEquals(listOf(Activity.RESULT_CANCELED), results)
        assertFalse(ConsentState.isPro())
    }

    @Test
    fun anInterstitialThatFailsToShowStillLetsTheClosedPaywallFinish() {
        // A first screen gets the app's one interstitial manager, then closes.
        val first = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val manager = InterstitialManager.getInstance(first.get())
        first.pause().stop().destroy()
        val (_, paywall, _) = open(PaywallPlacement.SETTING, false)
        val fragment = paywall.supportFragmentManager.findFragmentById(R.id.fragment_container) as PaywallFragment
        var shownOn: Activity? = null
        // The ads SDK hands over a loaded interstitial that then fails to show.
        InterstitialLoadCallback(manager, AdmobConfig(adUnitId = null, interval = null, maxRetry = null, baseTime = null)).onAdLoaded(object : InterstitialAd() {
            private var callback: FullScreenContentCallback? = null
            override fun getFullScreenContentCallback() = callback
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
            override fun getOnPaidEventListener(): OnPaidEventListener? = null
            override fun setOnPaidEventListener(listener: OnPaidEventListener?) = Unit
            override fun show(activity: Activity) { shownOn = activity; callback!!.onAdFailedToShowFullScreenContent(AdError(0, "Failed to show", "test")) }
        })

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        fragment.binding.imgClose.performClick()
        idle()
        // It is shown on the paywall that asks for it, not on the closed first screen.
        assertEquals(paywall, shownOn)
        assertTrue(paywall.isFinishing)
        assertEquals(null, manager.loadedAd)
    }

    @Test
    fun discountPaywallOpensTheDiscountFragmentAndCloseReturnsUnpaid() {
        val (caller, paywall, results) = open(PaywallPlacement.BANNER, true)
        val fragment = paywall.supportFragmentManager.findFragmentById(R.id.fragment_container) as PaywallDiscountFragment
        assertEquals("banner", fragment.placement.value)
        // The offer counts down to midnight; with no Play service no offer price loads.
        assertTrue(fragment.binding.tvCountdown.text.matches(Regex("\\d+h \\d+m \\d+s")))
        assertEquals(null, fragment.selectedOffer)
        fragment.binding.imgClose.performClick()
        idle()
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
        shadowOf(caller).receiveResult(paywall.intent, shadowOf(paywall).resultCode, shadowOf(paywall).resultIntent)
        idle()
        assertEquals(listOf(Activity.RESULT_CANCELED), results)
    }

    @Test
    fun aFreeUsersScreenShowsItsBannerFrameAndAProUsersHidesIt() {
        // The pro state as published to screens starts unpaid too (screens of earlier tests still observe it).
        app.paywall.PaywallFragmentCompanion.setPremium(null)
        idle()
        val screen = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        idle()
        // The banner config is on: the frame is shown and a banner is requested (none fills here).
        assertEquals(View.VISIBLE, screen.containerLayout.visibility)
        app.paywall.PaywallFragmentCompanion.setPremium(app.model.VerifyReceipt())
        idle()
        assertEquals(View.GONE, screen.containerLayout.visibility)
        app.paywall.PaywallFragmentCompanion.setPremium(null)
    }
}
