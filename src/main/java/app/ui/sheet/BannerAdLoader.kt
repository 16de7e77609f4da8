/*
 * Decides whether the activity's banner container shows an ad and, if so, builds one. loadBannerAd
 * hides the container when ConsentState.holder has a value or the banner config is not enabled.
 * Otherwise it wraps a new AdView in an AdContainerView that spans the container's width and wraps
 * its height. setupAdView sizes that AdView, starts the request and adds it as a child.
 * setupAdContainer then stores the loaded callback, which passes the container and view to
 * MultiActionCallback.
 */
package app.ui.sheet

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.ads2.AdContainerView
import app.ads2.AdVisibilityListener
import app.ads2.adsConfig
import app.paywall.ConsentState
import app.network.ActivityUtils
import app.ui2.MultiActionCallback
import app.util.ViewUtils
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun loadBannerAd(activity: BaseActivity) {
    // While ConsentState.holder holds a value (pro user), the container is hidden and no banner is loaded.
    if (ConsentState.holder.get() != null) {
        activity.containerLayout?.let(ViewUtils::hide)
        return
    }
    // The container is shown before the config check, and the else branch hides it again when
    // banners are disabled.
    activity.containerLayout?.let(ViewUtils::show)
    val adContainer = activity.containerLayout ?: return

    // A missing config, a missing banner entry or a null hasShow all count as disabled.
    val isEnabled = adsConfig()?.banner?.hasShow == true
    val hasConfigProvider = ConsentState.holder.get() != null

    if (!hasConfigProvider && isEnabled) {
        val adView = AdContainerView(activity)

        adView.analytics = FirebaseAnalytics.getInstance(adView.context)

        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val internalAdView = AdView(adView.context)
        setupAdView(adView, internalAdView)
        setupAdContainer(adContainer, adView)
    } else {
        ViewUtils.hide(adContainer)
    }
}

private fun setupAdView(container: AdContainerView, adView: AdView) {
    val windowManager = container.context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val dm = DisplayMetrics()
    val defaultDisplay = windowManager?.defaultDisplay
    defaultDisplay?.getMetrics(dm)
    val density = dm.density
    // A width of 0 means the container has not been measured yet, so the screen width is used. For
    // example, 1080 px at density 2.625 gives adWidth 411.
    val initialBannerWidth = container.width.takeIf { it != 0 }?.toFloat()
        ?: ActivityUtils.getScreenWidth(container.context).toFloat()
    val adWidth = (initialBannerWidth / density).toInt()

    // The SDK picks the banner height for this dp width in the current orientation.
    val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(container.context, adWidth)
    adView.setAdSize(size)

    // A fixed unit id is used when the config gives none.
    adView.setAdUnitId(
        adsConfig()?.banner?.adUnitId
            ?: "ca-app-pub-0000000000000000/0000000000"
    )

    val adRequest = AdRequest.Builder().build()
    adRequest.isTestDevice(container.context)
    adView.loadAd(adRequest)

    adView.setAdListener(AdVisibilityListener(container))
    adView.setOnPaidEventListener(OnPaidEventListener { })

    container.addView(adView)
}

private fun setupAdContainer(adContainer: FrameLayout, adView: AdContainerView) {
    // This only stores the lambda, which runs once the container view reports a loaded ad.
    adView.onAdLoaded = { MultiActionCallback(1, adContainer, adView).invoke() }
}
