/*
 * Pages a fixed list of fragments in a ViewPager2, one page per entry. It returns the exact
 * instances it was given, never new ones.
 */
package app.survey

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

class SurveyPagerAdapter(activity: BaseActivity, val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
