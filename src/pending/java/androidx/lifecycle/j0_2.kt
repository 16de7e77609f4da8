/*
 * Builds the saved-state bundle: saveState merges the restored bundle c with each non-empty child
 * bundle from the lazy d. b consumes the registry's state under a fixed key once.
 */
package androidx.lifecycle

import android.os.Bundle
import compat.BundleUtils
import savedstate.StateProvider
import tasks.StateRegistry

class j0_2(
    savedStateRegistry: StateRegistry,
    viewModelStoreOwner: x0_2
) : StateProvider {
    @JvmField
    var b: Boolean = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val a: StateRegistry = savedStateRegistry

    @JvmField
    val d: Lazy<Any?> = lazy(i0_2(0, viewModelStoreOwner))

    override fun saveState(): Bundle = BundleUtils.bundleOf(*emptyArray<Pair<String, Any?>>()).also {
        c?.let(it::putAll)
        for ((key, value) in (d.value as k0_2).b) {
            val state = ((value as e0_2).a.F as StateProvider).saveState()
            if (!state.isEmpty) it.putBundle(key as String, state)
        }
        // Clearing b lets the next b() call consume restored state again.
        b = false
    }

    fun b() {
        if (!b) {
            val stored = a.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider")
            c = BundleUtils.bundleOf(*emptyArray<Pair<String, Any?>>()).also {
                c?.let(it::putAll)
                stored?.let(it::putAll)
            }
            b = true
            // Reading d.value forces the lazy to build only after restored state is merged.
            d.value
        }
    }
}
