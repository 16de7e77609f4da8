// Stand-in for the dotLottie player's view (dotlottie-android's animation view, named WelveRioAnimation
// in this app): the library is not served from Maven Central and its native renderer can't run here.
// It draws nothing; playAnimation only keeps the config it was given.
package com.lottiefiles.welverio.core.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lottie.config.PlayerConfig

class WelveRioAnimation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var welveRioAnimDrawable: Animatable? = null
    var job: Job? = null
    var config: PlayerConfig? = null

    val lifecycleScope: CoroutineScope get() = findViewTreeLifecycleOwner()!!.lifecycleScope

    fun playAnimation(config: PlayerConfig) {
        this.config = config
    }
}
