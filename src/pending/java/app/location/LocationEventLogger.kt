/*
 * Forwards only events whose names start with "gps" to an AppEventLogger, and only when the shared
 * sample flag is set.
 */
package app.location

import android.content.Context
import android.os.Bundle
import app.analytics.AppEventLogger
import kotlin.random.Random

class LocationEventLogger {
    val logger: AppEventLogger

    constructor(context: Context) {
        this.logger = AppEventLogger(context)
    }

    fun logGpsEvent(eventName: String, data: Bundle?) {
        if (isSupported) {
            if (eventName.startsWith("gps")) {
                this.logger.logEvent(eventName, data)
            }
        }
    }

    /**
     * isSupported is drawn once, when the companion is initialized, so every instance shares one
     * outcome. The threshold of 1.0E-4 enables logging in about one run in ten thousand.
     */
    companion object {
        // Enabled only for a small random sample of instances.
        val isSupported: Boolean = Random.nextDouble() <= 1.0E-4
    }
}
