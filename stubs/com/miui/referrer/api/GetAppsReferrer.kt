// Stand-in for Xiaomi's GetApps install-referrer client, which Maven Central does not serve. The
// AppsFlyer SDK links against it; on the JVM its absence fails the SDK's start. The GetApps store
// is not on this device, so the client never connects.
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String?,
)

class GetAppsReferrerClient private constructor() {

    class Builder(private val context: Context) {
        fun build() = GetAppsReferrerClient()
    }

    fun isReady(): Boolean = false

    /** No GetApps service to bind to: the setup finishes as unavailable. */
    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("Not connected")

    fun endConnection() = Unit

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context) = Builder(context)
    }
}
