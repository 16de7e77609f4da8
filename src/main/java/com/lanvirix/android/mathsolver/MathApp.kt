package com.lanvirix.android.mathsolver

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.z_2
import app.attribution.PaywallFragmentCompanion
import app.camera.pipeline.CameraXConfig
import app.camera.pipeline.CameraXConfigProvider
import app.di.AppForegroundObserver
import app.di.InAppValidationListener
import app.di.SubscriptionValidationListener
import app.dispatch.CameraConfigDefaults
import com.appsflyer.AppsFlyerLib
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import dagger.hilt.android.HiltAndroidApp
import java.util.Objects

@HiltAndroidApp
class MathApp : Hilt_MathApp(), CameraXConfigProvider, z_2, Application.ActivityLifecycleCallbacks {

    var initialized = false

    override fun onCreate() {
        super.onCreate()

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
     * Holds the last activity that was started or resumed. None of the callbacks here set it back
     * to null.
     */
    var currentActivity: Activity? = null

    /**
     * CameraX takes its process-wide configuration from the Application through
     * CameraXConfigProvider.
     */
    override fun getCameraXConfig(): CameraXConfig = CameraConfigDefaults.defaultConfig()

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        this.currentActivity = activity
        Objects.toString(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        Objects.toString(activity)
        currentActivity = activity
    }

    override fun onActivityPaused(p0: Activity) {
        Objects.toString(p0)
    }

    override fun onActivityStopped(p0: Activity) {
        Objects.toString(p0)
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
