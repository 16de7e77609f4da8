package app.calculator

import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * Holds the keypad host as MainActivity's pager does (a page of a BaseActivity's fragment manager);
 * MainActivity itself stops at its NPFog tab views.
 */
class CalculatorHostActivity : BaseActivity(R.layout.activity_container) {
    override val containerLayout: FrameLayout? get() = null

    override fun setupViews() {
        supportFragmentManager.beginTransaction().add(R.id.fragment, CalculatorFragment.newInstance()).commitNow()
    }

    val host: CalculatorFragment get() = supportFragmentManager.fragments.filterIsInstance<CalculatorFragment>().single()
}
