package app.paywall

import app.ui.ViewUtils
import kotlinx.coroutines.delay

suspend fun closeButtonDelay(owner: PaywallFragment) {
    val waitTime = owner.adConfigProvider?.getConfig()?.timeWaitCloseButton ?: 3000L
    delay(waitTime)
    ViewUtils.show(owner.binding.imgClose)
}
