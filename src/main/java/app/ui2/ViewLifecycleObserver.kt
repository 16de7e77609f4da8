/*
 * Starts a fresh started-only collection of flow each time the fragment gets a new view, watching
 * from the fragment's onCreate.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

fun Fragment.observeWith(flow: Flow<Any?>, callback: (Any?) -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            viewLifecycleOwnerLiveData.observe(this@observeWith) { collector ->
                collector!!
                watchAndNotify(flow, callback)
            }
        }
    })
}
