/*
 * Hosts the history screen: a SingleFragmentHost built with a fixed resource id that places a new
 * HistoryFragment once its view is created.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.DeferredAction
import app.ui.sheet.SingleFragmentHost

class HistoryHostFragment : SingleFragmentHost(2131558481) {

    init {
        lazy(DeferredAction(9, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        replaceFragment(this, HistoryFragment.newInstance())
    }
}
