package permission

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.network.startActivityWithExtras
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import app.database3.LambdaFunction

/**
 * Asks for the camera (onboarding and survey end here when it is not granted yet), then opens the
 * home screen whatever the answer, forwarding the notification flag.
 */
class CameraPermissionFragment : Fragment(R.layout.fragment_camera_permission) {

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { openMain() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnAllowCamera)!!.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openMain() {
        val activity = requireActivity()
        val fromNotification = activity.intent.getBooleanExtra("key_notification_today", false)
        activity.startActivityWithExtras(MainActivity::class.java) {
            putBoolean("key_notification_today", fromNotification)
            LambdaFunction(8, activity)(this)
        }
        activity.finish()
    }
}
