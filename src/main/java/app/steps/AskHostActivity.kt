package app.steps

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chat.ContainerFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Opened by the steps screen's Ask tutor buttons (extras NavKey.KEY_SOLUTION_ID, KEY_SUBJECT,
 * KEY_SUB_SUBJECT). It hosts the ask-an-expert sheet of the solution screen (paywall, then the
 * tutor chat) and closes with it.
 */
@AndroidEntryPoint
class AskHostActivity : BaseActivity(R.layout.activity_container) {

    override val containerLayout: FrameLayout? = null

    override fun setupViews() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is ContainerFragment && !isChangingConfigurations) finish()
            }
        }, false)
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            ContainerFragment().show(supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "AskHostActivity"
    }
}
