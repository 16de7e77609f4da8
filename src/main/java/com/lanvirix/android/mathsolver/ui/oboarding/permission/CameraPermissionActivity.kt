/*
 * Hosts CameraPermissionFragment in fragment_container and adds nothing when the fragment manager
 * already holds a fragment there, so a recreated activity does not get a second copy.
 */
package com.lanvirix.android.mathsolver.ui.oboarding.permission

import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityCameraPermissionBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import permission.CameraPermissionFragment
import app.util.viewBinding

@AndroidEntryPoint
class CameraPermissionActivity : BaseActivity(R.layout.activity_camera_permission) {

    private val binding by viewBinding(ActivityCameraPermissionBinding::bind)

    override fun setupViews() {

        // A restored fragment is found here after recreation, and adding another would stack two
        // fragments in the same container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        val fragment = CameraPermissionFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }

    override val containerLayout: FrameLayout? = null
}
