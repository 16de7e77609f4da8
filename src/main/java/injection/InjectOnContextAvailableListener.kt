package injection

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.lanvirix.android.mathsolver.ui.base.Hilt_BaseActivity

/**
 * Injects the activity as soon as its context is available (before onCreate's body runs).
 */
class InjectOnContextAvailableListener(private val activity: Hilt_BaseActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.inject()
    }
}
