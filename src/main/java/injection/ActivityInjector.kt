package injection

import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * Member injection for the app's activities: Hilt_BaseActivity casts its activity component to
 * this and hands over the activity whose @Inject fields are to be set.
 */
interface ActivityInjector {
    fun injectLocalApiHost(activity: BaseActivity)
}
