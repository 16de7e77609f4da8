/*
 * Ad container whose onAdLoaded is invoked by AdVisibilityListener, so it must be assigned before
 * an ad loads.
 */
package app.ads2

import android.content.Context
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

class AdContainerView(context: Context) : FrameLayout(context) {
    lateinit var analytics: FirebaseAnalytics
    internal lateinit var onAdLoaded: () -> Unit
    companion object {
        const val DEFAULT_STATE = 0
    }
}
