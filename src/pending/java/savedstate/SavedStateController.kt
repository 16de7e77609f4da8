/*
 * Restores and saves the state kept on a SavedStateRestarter. performRestore must run once, before
 * the owner's lifecycle reaches STARTED, and reads the nested bundle under a fixed key into
 * restoredState. performSave merges that restored state with a fresh bundle from each registered
 * provider and writes the result back under the same key.
 */
package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.camera.pipeline.Checks
import app.compat2.BundleHelper
import app.restarter.SavedStateRestarter
import tasks.PaywallCallback

class SavedStateController(val owner: SavedStateRestarter)
{
    val bridge = PaywallCallback(owner)

    fun performRestore(savedState: Bundle?)
    {
        val registry = owner

        // The restarter is attached on first use, before its owner's lifecycle is read.
        if (!registry.attached) { registry.attach() }

        val lifecycle = registry.owner.lifecycle as LifecycleRegistry

        // The cast throws if the owner's lifecycle is not a LifecycleRegistry.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        { "performRestore cannot be called when owner is ${lifecycle.currentState}" }

        check(!registry.restored) { "SavedStateRegistry was already restored." }

        val hasSavedStateKey = savedState?.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ?: false

        // Without the key, restoredState becomes null but restore still counts as done, so a
        // second call fails the check above.
        registry.restoredState = if (hasSavedStateKey) Checks.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState!!) else null

        registry.restored = true
    }

    fun performSave(outBundle: Bundle)
    {
        val registry = owner

        val components: Bundle = BundleHelper.bundleOf(* emptyMap<String, Any?>().toList().toTypedArray())

        val savedState = registry.restoredState

        // Restored entries go in first, so a provider saving under the same key replaces them.
        if (savedState != null) { components.putAll(savedState) }

        synchronized(registry.registry)
        {
            for ((key, provider) in registry.providers.iterator())
            {
                val state = provider.saveState()

                components.putBundle(key, state)
            }
        }

        // With nothing restored and no providers, outBundle gets no entry under the key.
        if (!components.isEmpty) { outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components) }
    }
}
