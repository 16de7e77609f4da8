/*
 * Provides an activity's ViewBinding through property delegation. Reading the property inflates
 * the binding once, on the main thread only. The ON_CREATE callback inflates it if still missing,
 * runs beforeSetContent, sets its root as the content view and calls setupViews. The observer
 * registers itself in init and removes itself after that single ON_CREATE.
 */
package app.auth

import android.os.Looper
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import kotlin.reflect.KProperty
import androidx.viewbinding.ViewBinding

/**
 * Inflates the binding for [activity] on first access and sets it as the content view
 * when the activity is created.
 */
internal class ActivityViewBindingProperty<Binding : ViewBinding>(
    private val activity: BaseActivity,
    private val viewBinder: (LayoutInflater) -> Binding,
    private val beforeSetContent: () -> Unit
) : LifecycleObserver {
    /**
     * Holds the ViewBinding once it has been inflated.
     */
    private var binding: Binding? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    operator fun getValue(thisRef: BaseActivity, property: KProperty<*>): Binding {
        // Any other thread throws instead of touching views.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalThreadStateException("View can be accessed only on the main thread.")
        }

        if (binding == null) {
            binding = viewBinder(activity.layoutInflater)
        }
        return binding!!
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("UNUSED")
    fun createBinding() {
        // If the property was read before ON_CREATE, the binding is reused, so the views the
        // caller holds are the ones shown on screen.
        if (binding == null) {
            binding = viewBinder(activity.layoutInflater)
        }
        beforeSetContent()
        activity.setContentView(binding?.root)
        activity.lifecycle.removeObserver(this)

        activity.setupViews()
    }
}
