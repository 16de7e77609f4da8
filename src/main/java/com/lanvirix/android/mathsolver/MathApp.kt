package com.lanvirix.android.mathsolver

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdConfigProvider
import app.attribution.PaywallFragmentCompanion
import app.di.AppForegroundObserver
import app.di.InAppValidationListener
import app.di.SubscriptionValidationListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MathApp : Hilt_MathApp(), CameraXConfig.Provider, LifecycleObserver, Application.ActivityLifecycleCallbacks {

    var initialized = false

    /** Set to skip the app-open ad on the next return to the foreground (AppForegroundObserver). */
    var skipNextAppOpenAd = false

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Registered first in onCreate so the callbacks see every activity of the process, and
        // currentActivity is set from the first start on.
        registerActivityLifecycleCallbacks(this)

        // initialize app foreground observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundObserver(this))

        //Initialize Appsfly SDK
        val appsFlyerLib = AppsFlyerLib.getInstance()
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", null, this)
        appsFlyerLib.start(this)
        appsFlyerLib.setDebugLog(true)

        appsFlyerLib.start(applicationContext, "YOUR_APPSFLYER_DEV_KEY", PaywallFragmentCompanion())
        // Tracks purchases from the Google Play store with sandbox off. Results reach the two
        // listeners only after startObservingTransactions is called.
        val builder = PurchaseClient.Builder(applicationContext, Store.GOOGLE)
            .logSubscriptions(true)
            .autoLogInApps(true)
            .setSandbox(false)
            .setSubscriptionValidationResultListener(SubscriptionValidationListener())
            .setInAppValidationResultListener(InAppValidationListener())
            .build()
        builder.startObservingTransactions()
    }

    /**
     * Holds the last activity that was started or resumed. It is set back to null when that
     * activity is destroyed.
     */
    var currentActivity: Activity? = null

    /**
     * CameraX takes its process-wide configuration from the Application through
     * CameraXConfig.Provider.
     */
    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        this.currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityStopped(p0: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    /**
     * Puts the in-app defaults (res/xml/remote_config_defaults.xml) under Remote Config, fetches
     * with no timeout, and once the fetch is done (fetched or not) makes the values readable
     * through AdConfigProvider and calls onDone.
     */
    fun setDefaultRemoteConfig(onDone: () -> Unit) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settings = FirebaseRemoteConfigSettings.Builder().setFetchTimeoutInSeconds(0L).build()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            AdConfigProvider.holder.set(AdConfigProvider(remoteConfig))
            onDone()
        }
    }

    companion object {
        private var instance: MathApp? = null

        /** The running application, once its onCreate has started. */
        @JvmStatic
        fun getInstance(): MathApp? = instance
    }
}
