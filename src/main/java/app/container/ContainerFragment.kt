/*
 * Hosts a single child screen: once its view is created it puts a new SettingsFragment into itself
 * through replaceFragment from SingleFragmentHost.
 */
package app.container

import android.os.Bundle
import android.view.View
import com.lanvirix.android.mathsolver.R
import app.settings.SettingsFragment
import app.ui.sheet.SingleFragmentHost

class ContainerFragment : SingleFragmentHost(R.layout.activity_container) {
    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        replaceFragment(this, SettingsFragment())
    }
}
