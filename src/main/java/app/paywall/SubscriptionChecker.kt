/*
 * Reports whether today lies between the start and end dates of the DateDiscountConfig held in
 * subscriptions, both ends included.
 */
package app.paywall

import app.model.DateDiscountConfig
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object SubscriptionChecker {
    val subscriptions = lazy<DateDiscountConfig?> { null }

    fun isSubscriptionActive(): Boolean {
        val s = subscriptions.value?.startDate ?: ""
        val e = subscriptions.value?.endDate ?: ""
        // A missing config, a blank date or a date not in yyyy-MM-dd form all count as inactive.
        if (s.isBlank() || e.isBlank()) return false
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val startDate: LocalDate
        val endDate: LocalDate
        try {
            startDate = LocalDate.parse(s, formatter)
            endDate = LocalDate.parse(e, formatter)
        } catch (e: DateTimeParseException) {
            return false
        }
        val currentDate = LocalDate.now()
        // A window starting and ending on the same day is active that day; an end before the start
        // never matches.
        return currentDate in startDate..endDate
    }
}
