/*
 * Waits the configured close-button delay, defaulting to 3000 ms, then calls visible() on the
 * close image.
 */
package app.paywall

import app.util.visible
import kotlinx.coroutines.delay

suspend fun closeButtonDelay(owner: PaywallFragment) {
    val waitTime = owner.paywallConfig?.timeWaitCloseButton?.toLong() ?: 3000L
    delay(waitTime)
    owner.binding.imgClose.visible()
}
