package app.network

import android.content.Context

object DeviceUtils {
    /** The ANDROID_ID, or "" when the setting is not set. */
    @JvmStatic
    fun getDeviceId(context: Context): String = context.androidId ?: ""
}
