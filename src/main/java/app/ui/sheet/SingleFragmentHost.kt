/*
 * A fragment base whose child fragment manager shows one fragment at a time in a fixed container.
 * Each fragment is tagged with its class name.
 */
package app.ui.sheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class SingleFragmentHost(fragmentResId: Int) : Fragment(fragmentResId) {

    /** Replaces the single fragment in this host's container. */
    fun replaceFragment(fragment: Fragment) = replaceFragment(this, fragment)

    companion object {
        /** Helper to replace the single fragment container. */
        @JvmStatic
        fun replaceFragment(host: SingleFragmentHost, fragment: Fragment) {
            val fm: FragmentManager = host.childFragmentManager
            val trans = fm.beginTransaction()
            // Reordering lets the manager optimise the remove and add that replace performs.
            trans.setReorderingAllowed(true)
            trans.replace(
                2131362091,
                fragment,
                fragment.javaClass.getName()
            )
            trans.commit()
            // This runs the commit right away, so the new fragment is attached when the call
            // returns. It throws if the manager is already executing transactions.
            host.childFragmentManager.executePendingTransactions()
        }
    }
}
