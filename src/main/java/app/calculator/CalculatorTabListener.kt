/*
 * Keeps the calculator's tab strip and pager in step. Selecting a tab moves the pager to the same
 * position and paints that tab's title in the background colour, while a deselected title turns
 * gray.
 */
package app.calculator

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorBinding

/**
 * Turns the calculator's pager to the tapped tab and marks that tab's title as selected.
 */
class CalculatorTabListener(
    private val binding: FragmentCalculatorBinding,
    private val fragment: CalculatorFragment,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPager.currentItem = tab.position
        // A tab without a custom view, or one whose custom view lacks tvTitle, only moves the
        // pager.
        tab.customView?.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_background))
    }

    /**
     * requireContext throws if the fragment is no longer attached when a tab changes.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.tvTitle)
            ?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.gray_46))
    }

    /**
     * Reselecting leaves the pager and the colours as they are.
     */
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
