package com.lanvirix.android.mathsolver.ui.splash

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.binding.ActionDispatcher
import app.paywall.ConsentState
import com.android.billingclient.api.Purchase
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity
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
import splash.SplashCallbackFunction
import java.util.concurrent.TimeUnit

/**
 * A purchase that billing reports to the splash's restore callback (J10) is checked with the
 * server; the stand-in knows no purchase (404), so the user stays unpaid and startup goes on to
 * the re-open paywall. Billing finds no Play service here, so the test reports the purchase itself
 * to the callback the splash hands billingManager.restorePurchases.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRestoreTest {
    private val server = MathApiServer()

    @Before
    fun setUp() {
        // A new user: no verified purchase left by another test in this JVM.
        ConsentState.holder.set(null)
        System.setProperty("mathsolver.api.url", server.start())
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, "device-10")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    @Test
    fun unknownPurchaseIsCheckedWithTheServerAndLeavesTheUserUnpaid() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("KEY_FIRST_TIME_OPEN_APP", false).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        shadowOf(splash).nextStartedActivityForResult // the re-open paywall of the normal start
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0000","packageName":"${context.packageName}","productId":"mathsolver.premium.weekly","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-10","acknowledged":false}""",
            "signature"
        )
        ActionDispatcher(14, splash, SplashCallbackFunction(splash, 1)).invoke(purchase)
        idle()

        val check = server.calls.single { it.path.contains("iaps") }
        assertEquals("POST", check.method)
        assertTrue(check.path, check.path.endsWith("iaps/subs/android"))
        assertFalse(ConsentState.isPro())
        // Unpaid, startup goes on: the re-open paywall opens again.
        assertEquals(PaywallActivity::class.java.name, shadowOf(splash).nextStartedActivityForResult?.intent?.component?.className)
    }
}
