/*
 * Hosts the history screen. setupViews adds a HistoryFragment to the fragment slot of the shared
 * container layout, and the ads view from that layout's binding is given to the base activity as
 * its container layout.
 */
package com.lanvirix.android.mathsolver.ui.history

import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.history.HistoryFragment
import app.network.replaceFragment
import app.util.viewBinding

@AndroidEntryPoint
class HistoryActivity : BaseActivity(R.layout.activity_container) {
    private val binding: ActivityContainerBinding by viewBinding(ActivityContainerBinding::bind)

    override val containerLayout: FrameLayout
        get() = binding.viewAds

    override fun setupViews() {
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) replaceFragment(R.id.fragment, HistoryFragment())
    }
}
