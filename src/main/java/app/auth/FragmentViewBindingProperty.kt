/*
 * Provides a fragment's ViewBinding for its current view. getValue binds requireView() once and
 * caches the result. On ON_DESTROY the cached binding is handed to disposeEvents and cleared.
 * ViewLifecycleRegistrar adds this object to each new view lifecycle, so the ON_DESTROY it sees is
 * the view's, and a recreated view gets a fresh binding.
 */
package app.auth

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import androidx.viewbinding.ViewBinding

/**
 * Creates the binding from the fragment's view on first access and passes it to
 * [disposeEvents] when the view is destroyed.
 */
internal class FragmentViewBindingProperty<T : Fragment, Binding : ViewBinding>(
    private val fragment: T,
    private val viewBinder: (View) -> Binding,
    private val disposeEvents: (Binding) -> Unit
) : LifecycleObserver {

    init {
        fragment.lifecycle.addObserver(ViewLifecycleRegistrar(fragment, this))
    }

    private var binding: Binding? = null

    operator fun getValue(thisRef: T, property: KProperty<*>): Binding {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalThreadStateException("View can be accessed only on the main thread.")
        }
        binding?.let { return it }

        val viewOwner = fragment.viewLifecycleOwner
        // Every state except DESTROYED is at least INITIALIZED, so this rejects only a view
        // lifecycle that has already ended.
        check(viewOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Fragment views are destroyed."
        }

        val viewBinding = viewBinder(thisRef.requireView())
        binding = viewBinding
        return viewBinding
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("UNUSED")
    fun disposeBinding() {
        binding?.let(disposeEvents)
        binding = null
    }
}
