/*
 * Resumes the listener's suspended continuation with the exception, so the awaiting caller throws
 * it.
 */
package app.loader

import app.loader.model.LoadListener
import kotlin.coroutines.resumeWithException

internal class FailureDelivery(
    private val state: LoadListener,
    private val error: Exception,
) {
    fun run() {
        state.continuation.resumeWithException(error)
    }
}
