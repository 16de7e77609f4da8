package app.calculator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.calculatordraw.CalculatorDrawFragment

/**
 * The calculator's two pages, typing (the MathLive keypad) and handwriting. Each page is created
 * when first shown, and only the current one is resumed.
 */
class ViewLazyInit(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) app.calculator2.CalculatorFragment() else CalculatorDrawFragment()
}
