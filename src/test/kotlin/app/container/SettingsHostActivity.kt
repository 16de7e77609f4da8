package app.container

import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * Holds the settings host (ContainerFragment) as a page of a BaseActivity's fragment manager, the
 * way MainActivity's pager would; nothing in the app opens it and MainActivity stops at its NPFog
 * tab views.
 */
class SettingsHostActivity : BaseActivity(R.layout.activity_container) {
    override val containerLayout: FrameLayout? get() = null

    override fun setupViews() {
        supportFragmentManager.beginTransaction().add(R.id.fragment, ContainerFragment()).commitNow()
    }

    val host: ContainerFragment get() = supportFragmentManager.fragments.filterIsInstance<ContainerFragment>().single()
}
