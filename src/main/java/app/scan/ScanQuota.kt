package app.scan

import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.devicerepo.LocalRepository
import app.paywall.ConsentState
import java.text.SimpleDateFormat
import java.util.Locale

class ScanQuota(val repo: LocalRepository) {

    /**
     * - Nếu Pro → là Pro, luôn cho phép -> true
     * - Miễn phí: reset nếu qua ngày -> cho phép 'free_scan_limit_per_day' lần; hết thì dùng 'bonusAdsRemaining'
     * - Trả về true nếu được phép tiếp tục sau khi đã tiêu thụ 1 lượt; false nếu phải hỏi/xem ads.
     */
    @Synchronized
    fun tryConsumeScan(): Boolean {
        // Pro users never touch the counters.
        if (ConsentState.isPro()) return true

        // Reset before reading so a new day starts from zero used.
        resetDailyCounterIfNeeded()

        val adConfig = AdConfigProvider.get()
        // With no config or no key the limit is 0, so only bonus scans can allow a scan.
        val freeLimitPerDay =
            adConfig?.get(AdConfigKey.FREE_LIMIT_PER_DAY, Int::class.javaObjectType) ?: 0
        val used = repo.getFreeScanUsedToday()
        val bonus = repo.getBonusAdsRemaining()

        // The daily free quota is spent first. Bonus is taken only once the free quota is gone.
        val allowed = when {
            (freeLimitPerDay - used) > 0 -> {
                repo.setFreeScanUsedToday(repo.getFreeScanUsedToday() + 1); true
            }
            bonus > 0 -> {
                repo.setBonusAdsRemaining(bonus - 1); true
            }
            else -> false
        }
        return allowed
    }

    fun resetDailyCounterIfNeeded() {
        // The day key uses the device's default time zone. Locale.US keeps the digits plain.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis())
        val last = repo.getLastDate()
        if (last != today) {
            repo.setLastDate(today)
            repo.setFreeScanUsedToday(0)
        }
    }

    fun remainingScans(): Int {
        // Pro returns 0 here, not a large number.
        if (ConsentState.isPro()) return 0
        resetDailyCounterIfNeeded()

        val adConfig = AdConfigProvider.get()
        val freeLimitPerDay =
            adConfig?.get(AdConfigKey.FREE_LIMIT_PER_DAY, Int::class.javaObjectType) ?: 0
        val used = repo.getFreeScanUsedToday()
        val bonus = repo.getBonusAdsRemaining()
        // Limit 3, used 5 (after the limit was lowered), bonus 2 gives 0 + 2 = 2.
        return ((freeLimitPerDay - used).coerceAtLeast(0)) + bonus
    }
}
