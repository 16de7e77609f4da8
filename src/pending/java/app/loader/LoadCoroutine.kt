/*
 * Runs the loader's blocking readResource on the dispatcher the caller launched it on. It then
 * switches to the main dispatcher and delivers either the Content or the caught Exception to the
 * listener's continuation.
 */
package app.loader

import app.loader.model.LoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadCoroutine(
    private val loader: ResourceLoader,
    private val listener: LoadListener,
) {
    suspend fun run() {
        try {
            val content = loader.readResource()
            withContext(Dispatchers.Main) {
                SuccessDelivery(listener, content).run()
            }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                FailureDelivery(listener, exception).run()
            }
        }
    }
}
