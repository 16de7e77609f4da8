/*
 * Supplies one OnboardingFragment per onboarding item, passing the item and its position as
 * arguments.
 */
package app.onboarding

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.model.OnBoardingItem

internal class OnboardingPagerAdapter(
    fragmentManager: FragmentManager,
    private val items: List<OnBoardingItem>,
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = items.size

    /**
     * Called by FragmentPagerAdapter to create a page; a position outside items throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        val item = items[position]
        return OnboardingFragment().also {
            it.arguments = bundleOf(
                ARG_ITEM to item,
                ARG_POSITION to position,
            )
        }
    }
}
