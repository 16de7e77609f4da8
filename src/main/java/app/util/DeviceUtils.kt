package app.util

import android.content.Context
import app.network.androidId

object DeviceUtils {
    /** Settings.Secure.ANDROID_ID, the "device-id" the server keys anonymous users by. */
    @JvmStatic
    fun getAndroidDeviceId(context: Context): String = context.androidId ?: ""
}
