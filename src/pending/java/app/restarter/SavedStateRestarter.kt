/*
 * Attaches once to a lifecycle owner: it runs onAttach and then tracks in allowRestore whether the
 * owner is started.
 */
package app.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistryOwner
import app.compat.AppHelpers
import java.util.LinkedHashMap

internal class SavedStateRestarter(
    private val owner: SavedStateRegistryOwner,
    private val onAttach: () -> Unit,
) {

    val registry = AppHelpers()

    private var attached = false
    private var restoredState: Bundle? = null

    fun attach() {
        // Throws IllegalStateException unless attach runs before the owner's lifecycle leaves
        // INITIALIZED.
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) {
            "SavedStateRegistry was already attached."
        }
        onAttach()
        owner.lifecycle.addObserver(
            // Follows whether the owner is started.
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    allowRestore = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    allowRestore = false
                }
            },
        )
        // Set last, so if onAttach throws, the holder stays unattached.
        attached = true
    }
    private val providers = LinkedHashMap<String, Any>()
    private var restored = false
    /**
     * Starts true, so restore is allowed before the first ON_START; after that it is true only
     * between ON_START and ON_STOP.
     */
    private var allowRestore = true
}
