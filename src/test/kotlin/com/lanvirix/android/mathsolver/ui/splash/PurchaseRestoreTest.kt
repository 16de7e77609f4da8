package com.lanvirix.android.mathsolver.ui.splash

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.binding.ActionDispatcher
import app.paywall.ConsentState
import app.paywall.PaywallFragmentCompanion
import com.android.billingclient.api.Purchase
import com.google.firebase.provider.FirebaseInitProvider
import com.lanvirix.android.mathsolver.ui.main.MainActivity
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
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import server.MathApiServer
import splash.SplashCallbackFunction
import java.util.concurrent.TimeUnit

/**
 * A purchase that billing reports to the splash's restore callback is checked with the
 * server: one the server doesn't know (404) leaves the user unpaid and startup goes on to the
 * re-open paywall; one it verifies makes the user pro. Billing finds no Play service here, so the
 * test reports the purchase itself to the callback the splash hands billingManager.restorePurchases,
 * and only this test's server answers a receipt for the tokens it marks paid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRestoreTest {
    private val paidTokens = mutableSetOf<String>()
    private val server = object : MathApiServer() {
        override fun paidReceipt(type: String, productId: String, purchaseToken: String) =
            if (purchaseToken !in paidTokens) null
            else buildJsonObject { put("_id", "receipt-1"); put("productId", productId); put("isFreeTrial", false) }
    }

    @Before
    fun setUp() {
        // A new user: no verified purchase left by another test in this JVM.
        ConsentState.holder.set(null)
        System.setProperty("mathsolver.api.url", server.start())
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Secure.ANDROID_ID, "device-10")
    }

    @After
    fun tearDown() {
        // Later tests in this JVM start unpaid again.
        PaywallFragmentCompanion.setPremium(null)
        idle()
        server.stop()
        System.clearProperty("mathsolver.api.url")
    }

    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    /** Starts the app as a returning user and has billing report a purchase with this token. */
    private fun reportPurchase(token: String): SplashActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putBoolean("KEY_FIRST_TIME_OPEN_APP", false).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.lanvirix.android.mathsolver.firebaseinitprovider")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        shadowOf(splash).nextStartedActivityForResult // the re-open paywall of the normal start
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0000","packageName":"${context.packageName}","productId":"mathsolver.premium.weekly","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":false}""",
            "signature"
        )
        ActionDispatcher(14, splash, SplashCallbackFunction(splash, 1)).invoke(purchase)
        idle()
        val check = server.calls.single { it.path.contains("iaps") }
        assertEquals("POST", check.method)
        assertTrue(check.path, check.path.endsWith("iaps/subs/android"))
        return splash
    }

    @Test
    fun unknownPurchaseIsCheckedWithTheServerAndLeavesTheUserUnpaid() {
        val splash = reportPurchase("token-10")
        assertFalse(ConsentState.isPro())
        // Unpaid, startup goes on: the re-open paywall opens again.
        assertEquals(PaywallActivity::class.java.name, shadowOf(splash).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun verifiedPurchaseMakesTheUserPro() {
        paidTokens += "token-11"
        val splash = reportPurchase("token-11")
        assertTrue(ConsentState.isPro())
        // A pro user gets no re-open paywall: startup goes straight on to Main.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivityForResult?.intent?.component?.className)
    }
}
