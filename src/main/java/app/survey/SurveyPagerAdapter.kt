package app.survey

import androidx.fragment.app.Fragment
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import app.pager.FragmentPagerBase

class SurveyPagerAdapter(activity: BaseActivity, val fragments: List<Fragment>) :
    FragmentPagerBase(activity) {
    /**
     * One page per fragment, in list order.
     */
    override fun getItemCount(): Int = fragments.size

}
