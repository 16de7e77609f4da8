/*
 * Checks ScanQuota against a LocalRepository backed by its own SharedPreferences file, with the ad
 * config built from the app's remote-config defaults XML. setUp puts an AdConfigProvider into its
 * shared holder and then builds the quota. tearDown clears that holder and ConsentState's, so
 * later tests in the JVM start with neither. One test walks through the day's free scans, a bonus
 * scan and a change of day; the other shows that a premium consent leaves the counter untouched.
 */
package app.scan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ads.AdConfigProvider
import app.devicerepo.LocalRepository
import app.model.VerifyReceipt
import app.paywall.ConsentState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvirix.android.mathsolver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanQuotaTest {
    private lateinit var repo: LocalRepository
    private lateinit var quota: ScanQuota

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        AdConfigProvider.holder.set(AdConfigProvider(remoteConfig))
        repo = LocalRepository(context.getSharedPreferences("quota-test", 0))
        quota = ScanQuota(repo)
    }

    @After
    fun tearDown() {
        AdConfigProvider.holder.set(null)
        ConsentState.holder.set(null)
    }

    @Test
    fun freeScansOfTheDayThenBonusThenNoneUntilTheNextDay() {
        // The limit is read from the same provider the quota uses, so the test holds for whatever
        // number the defaults set; javaObjectType passes Integer rather than the primitive int
        // class.
        val free = AdConfigProvider.get()!!.get(app.ads.AdConfigKey.FREE_LIMIT_PER_DAY, Int::class.javaObjectType)!!
        assertEquals(free, quota.remainingScans())
        repeat(free) { assertTrue(quota.tryConsumeScan()) }
        assertFalse(quota.tryConsumeScan())

        // With the free scans spent, one bonus makes the remaining count 1, and spending it leaves
        // none again.
        repo.setBonusAdsRemaining(1)
        assertEquals(1, quota.remainingScans())
        assertTrue(quota.tryConsumeScan())
        assertFalse(quota.tryConsumeScan())

        // An old last date counts as a new day: the used count starts over, so with 3 free scans
        // one consume leaves 2.
        repo.setLastDate("20000101")
        assertTrue(quota.tryConsumeScan())
        assertEquals(free - 1, quota.remainingScans())
    }

    @Test
    fun premiumUserScansWithoutUsingTheQuota() {
        // Premium is set here by the test only: the app sets it only after the server verifies a purchase.
        ConsentState.holder.set(ConsentState(VerifyReceipt()))
        // Ten consumes all succeed while used-today stays 0.
        repeat(10) { assertTrue(quota.tryConsumeScan()) }
        assertEquals(0, repo.getFreeScanUsedToday())
    }
}
