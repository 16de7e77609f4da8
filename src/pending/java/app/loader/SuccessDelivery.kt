/*
 * Resumes the listener's suspended continuation with the loaded Content and returns it to the
 * awaiting caller.
 */
package app.loader

import app.loader.model.Content
import app.loader.model.LoadListener
import kotlin.coroutines.resume

internal class SuccessDelivery(
    private val state: LoadListener,
    private val value: Content,
) {
    fun run() {
        state.continuation.resume(value)
    }
}
