/*
 * Hosts the how-to-use instructions screen. setupViews puts a HowToUseFragment into the fragment
 * slot of the shared container layout, and the null containerLayout gives the base activity no
 * container view for this screen.
 */
package com.lanvirix.android.mathsolver.ui.more.howtouse

import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.instructions.HowToUseFragment
import app.network.replaceFragment
import app.util.viewBinding

@AndroidEntryPoint
class HowToUseActivity : BaseActivity(R.layout.activity_container) {
    override val containerLayout: FrameLayout? = null

    override fun setupViews() {
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) replaceFragment(R.id.fragment, HowToUseFragment())
    }

    private val binding by viewBinding(ActivityContainerBinding::bind)
}
