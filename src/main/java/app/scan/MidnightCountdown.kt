/*
 * Counts down to the next local midnight and reports the time left as text, once at start and then
 * once per second through a CountDownTimer. At the end it sends "0h 00m 00s" and then runs the
 * optional finish callback.
 */
package app.scan

import android.os.CountDownTimer
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * Tính thời gian còn lại đến 00:00 hôm sau (theo timezone máy) và hiển thị.
 */
class MidnightCountdown {

    var timer: CountDownTimer? = null
    private val zone: ZoneId = ZoneId.systemDefault()

    fun startCountdown(onTickText: (String) -> Unit, onFinish: (() -> Unit)?) {
        val now = Instant.now()
        // The zone is read when the object is built, so a later change of the device timezone does
        // not move this midnight.
        val tomorrowStart = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant()
        val millisLeft = Duration.between(now, tomorrowStart).toMillis().coerceAtLeast(0)

        onTickText(formatDuration(millisLeft))

        // Cancelling first keeps a repeated start from leaving two timers that both feed
        // onTickText.
        timer?.cancel()
        timer = object : CountDownTimer(millisLeft, 1000) {
            override fun onTick(ms: Long) = onTickText(formatDuration(ms))
            override fun onFinish() {
                onTickText(formatDuration(0))
                onFinish?.invoke()
            }
        }.start()
    }

    companion object {
        fun formatDuration(ms: Long): String {
            // For example, 3,661,000 ms gives 3661 s, which prints as "1h 01m 01s". Negative input
            // is clamped to zero.
            var totalSec = (ms / 1000).coerceAtLeast(0)
            val h = totalSec / 3600
            val m = (totalSec % 3600) / 60
            val s = totalSec % 60
            return String.Companion.format(Locale.US, "%dh %02dm %02ds", h, m, s)
        }
    }
}
