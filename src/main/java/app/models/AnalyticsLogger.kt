package app.models

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends app events to Firebase Analytics: the event's name and a bundle of its parameters, each
 * keyed by its parameter name.
 */
open class AnalyticsLogger(val firebaseAnalytics: FirebaseAnalytics) {

    fun logEvent(event: AnalyticsEvent, params: Bundle? = null) {
        firebaseAnalytics.logEvent(event.eventName, params)
    }

    companion object {
        /**
         * Null values are left out; numbers stay numbers, anything else is sent as its text.
         */
        @JvmStatic
        fun buildParams(vararg params: Pair<AnalyticsParam, Any?>): Bundle = Bundle().apply {
            for ((param, value) in params) {
                val key = param.paramName
                when (value) {
                    null -> Unit
                    is Int -> putLong(key, value.toLong())
                    is Long -> putLong(key, value)
                    is Float -> putDouble(key, value.toDouble())
                    is Double -> putDouble(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }
    }
}
