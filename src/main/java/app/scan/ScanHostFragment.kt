/*
 * Hosts a ScanFragment and, when that fragment's onFinishCallback fires, stops the camera and
 * pushes a CalculatorFragment onto the child back stack. startScan and stopScan find the scan
 * fragment and flip its isCameraRunning flag, so setup runs once per start and release once per
 * stop. onResume restarts the camera only when the top child carries the ScanFragment tag, and
 * onPause always stops it. The back handler either pops the calculator and restarts the camera, or
 * asks the scan fragment to finish.
 */
package app.scan

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import app.calculator.CalculatorFragment
import app.ui.sheet.SingleFragmentHost
import com.lanvirix.android.mathsolver.R

class ScanHostFragment : SingleFragmentHost(R.layout.fragment_host) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is enabled and tied to the view lifecycle: on the camera a back press goes
        // to onFinishCallback (the calculator opens); over the calculator it closes the
        // calculator and the camera starts again.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (childFragmentManager.popBackStackImmediate()) {
                        startScan()
                    } else {
                        // If no ScanFragment is found, the press is still consumed and nothing
                        // happens.
                        findScanFragment()?.onFinishCallback?.invoke()
                    }
                }
            }
        )
        replaceFragment(this, ScanFragment().apply {
            arguments = Bundle().apply {
                putString("short_code", shortcode)
                putBoolean("back_from_main_tab", false)
            }
            // The camera is released before the calculator is added, so it is not left open
            // underneath it.
            onFinishCallback = {
                stopScan()
                this@ScanHostFragment.childFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(
                        R.id.container, CalculatorFragment(), CalculatorFragment::class.java.name
                    )
                    // This back-stack entry is what popBackStackImmediate in the back handler
                    // removes.
                    addToBackStack(CalculatorFragment::class.java.name)
                }
                this@ScanHostFragment.childFragmentManager.executePendingTransactions()
            }
        })
    }

    /**
     * Looks up the fragment by its class-name tag, then falls back to the primary navigation
     * fragment, then to the last child. The safe cast returns null for any other fragment type,
     * and callers then do nothing.
     */
    private fun findScanFragment(): ScanFragment? {
        val f = childFragmentManager.findFragmentByTag(ScanFragment::class.java.name)
            ?: childFragmentManager.primaryNavigationFragment
            ?: childFragmentManager.fragments.lastOrNull()
        return f as? ScanFragment
    }


    override fun onPause() {
        super.onPause()
        stopScan()
    }

    override fun onResume() {
        super.onResume()
        val parent = childFragmentManager.fragments.lastOrNull()
        // While the calculator is on top, the last child is the CalculatorFragment, so resuming
        // leaves the camera off until back closes the calculator.
        if (parent?.tag == ScanFragment::class.java.name) {
            startScan()
        }
    }

    private val shortcode by lazy { arguments?.getString("short_code") }

    private fun startScan() {
        findScanFragment()?.let { fragment ->
            val typedFragment = fragment
            // isCameraRunning marks a running camera. Start sets it and stop clears it, so repeated
            // resume or pause calls do nothing.
            if (!typedFragment.isCameraRunning) {
                typedFragment.viewModel.scanTrackingManager.startTrackingScan()
                typedFragment.isCameraRunning = true
                // Camera
                val cameraView = typedFragment.binding.cameraView
                // Without a camera, a non-cancelable dialog is shown. Its OK button goes through
                // DialogClickListener to onFinishCallback, which opens the calculator.
                if (cameraView.hasCamera()) {
                    cameraView.setupCamera(typedFragment, typedFragment.requireActivity().windowManager)
                } else {
                    AlertDialog.Builder(typedFragment.requireActivity())
                        .setTitle(R.string.attention)
                        .setMessage(R.string.no_camera_msg)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, DialogClickListener(0, typedFragment))
                        .create().show()
                }
                // These refreshes run only on a real start, after either camera branch.
                typedFragment.updateProViews()
                typedFragment.updateScanCounter()
                typedFragment.showReviewIfNeeded()
                typedFragment.binding.cameraView.updatePermissionViews()
            }
        }
    }

    private fun stopScan() {
        findScanFragment()?.let {
            val typedFragment = it
            // Only a running camera is released, so a pause that comes after the calculator
            // already stopped it does nothing more.
            if (typedFragment.isCameraRunning) {
                typedFragment.isCameraRunning = false
                typedFragment.binding.cameraView.releaseCamera()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
