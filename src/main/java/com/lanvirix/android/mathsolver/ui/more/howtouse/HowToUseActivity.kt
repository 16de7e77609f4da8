package com.lanvirix.android.mathsolver.ui.more.howtouse

import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.instructions.HowToUseFragment
import navigation.replaceFragment
import viewbinding.viewBinding

@AndroidEntryPoint
class HowToUseActivity : BaseActivity(R.layout.activity_container) {
    override val containerLayout = null

    override fun setupViews() {
        replaceFragment(R.id.container, HowToUseFragment())
    }

    private val binding by viewBinding(ActivityContainerBinding::bind)
}
