/*
 * Restarts playback on playerView from the file at filePath after a 100 ms pause, looping as
 * requested.
 */
package app.ui2

import com.welverio.dlplayer.Mode
import com.welverio.dlplayer.createDefaultLayout
import com.lottiefiles.welverio.core.widget.WelveRioAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lottie.config.PlayerConfig
import player.DataSource

suspend fun reloadLottie(playerView: WelveRioAnimation, loop: Boolean, filePath: String) {
    delay(100)

    playerView.welveRioAnimDrawable?.apply {
        if (isRunning()) {
            stop()
        }
    }

    // Criar DataSource (Obrigatório para o construtor do PlayerConfig)
    val dataSource = DataSource(filePath)

    val config = PlayerConfig(
        true,
        true,
        1.0f,
        Mode.FORWARD,
        loop,
        "",
        createDefaultLayout(),
        dataSource,
        ""
    )

    // The drawable is stopped and cleared before the new config is played.
    playerView.welveRioAnimDrawable?.stop()
    playerView.welveRioAnimDrawable = null

    // Cancelling the old job first leaves only one playback coroutine running on the view.
    playerView.job?.cancel()

    playerView.job = playerView.lifecycleScope.launch {
        playerView.playAnimation(config)
    }
}
