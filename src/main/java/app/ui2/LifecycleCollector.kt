/*
 * Collects flow into callback only while the fragment's view is started, bound to that view's
 * lifecycle.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

fun Fragment.watchAndNotify(flow: Flow<Any?>, callback: (Any?) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        collectCoroutine(flow, callback)
    }
}
