package app.devicerepo

import android.content.SharedPreferences
import app.model.VerifyReceipt
import com.google.gson.Gson

/**
 * The app's own preferences: login tokens, the last verified receipt and the scan quota counters.
 */
class LocalRepository(@JvmField val preferences: SharedPreferences) {

    /**
     * The access token of the signed-in user, or "" when signed out.
     */
    val authToken: String
        get() = preferences.getString("KEY_ACCESS_TOKEN", "") ?: ""

    /**
     * The receipt of the last purchase the server verified, or null.
     */
    fun getReceipt(): VerifyReceipt? =
        preferences.getString("receipt_purchased", null)?.let { Gson().fromJson(it, VerifyReceipt::class.java) }

    fun getFreeScanUsedToday(): Int = preferences.getInt("free_scan_used_today", 0)

    fun setFreeScanUsedToday(count: Int) = preferences.edit().putInt("free_scan_used_today", count).apply()

    fun getBonusAdsRemaining(): Int = preferences.getInt("bonus_ads_remaining", 0)

    fun setBonusAdsRemaining(count: Int) = preferences.edit().putInt("bonus_ads_remaining", count).apply()

    fun getLastDate(): String? = preferences.getString("last_date", null)

    fun setLastDate(date: String) = preferences.edit().putString("last_date", date).apply()
}
