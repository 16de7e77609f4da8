package app.loader

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.loader.model.Content
import app.loader.model.LoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * Abstract class for loading resources.
 *
 * @param context The context used to access resources.
 */
abstract class ResourceLoader(
    protected val context: Context,
) {
    /**
     * Reads the content of the resource.
     *
     * @return The content of the resource.
     * @throws IOException If an I/O error occurs.
     */
    @Throws(IOException::class)
    abstract fun readResource(): Content

    /**
     * Loads the resource and notifies the listener.
     *
     * @param listener The listener to be notified when the resource is loaded.
     */
    fun load(listener: LoadListener) {
        // Walk up the context wrappers to find a lifecycle owner, if any.
        val owner =
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .take(21)
                .firstOrNull { it is LifecycleOwner }
                .let { it as? LifecycleOwner }

        (owner?.lifecycleScope ?: GlobalScope).launch(Dispatchers.IO) {
            // Runs on IO so the blocking readResource stays off the main thread. If a lifecycle
            // owner is found within 21 context wrappers, the job is cancelled when that owner is
            // destroyed; otherwise it runs in GlobalScope, bound to no lifecycle.
            LoadCoroutine(this@ResourceLoader, listener).run()
        }
    }
}
