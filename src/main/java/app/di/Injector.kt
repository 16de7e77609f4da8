package app.di

import androidx.fragment.app.Fragment

/**
 * The fragment component as the Hilt fragment bases (SolutionFragment's HiltFragmentBase,
 * HiltDialogFragmentBase) see it; HiltDialogFragmentBase hands its fragment to [injectFragment],
 * which sets that fragment's @Inject fields.
 */
interface Injector {
    fun injectFragment(fragment: Fragment)
}
