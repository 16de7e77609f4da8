/*
 * Shows a loading spinner that cannot be cancelled and grows into view by scaling. A companion
 * flag shared by all instances allows only one to show at a time. show sets the flag before it
 * attaches the fragment, and dismiss or onDestroyView clears it, so a new show is ignored until
 * the previous one is torn down. onViewCreated starts the spinner animation and makes the dialog
 * window transparent with no dimming behind it.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanvirix.android.mathsolver.ui.widget.loading.ProgressView
import np.NPFog

class LoadingDialogFragment : DialogFragment() {
    companion object {
        /**
         * True from show until dismiss or view destruction, for all instances at once.
         */
        @Volatile var showing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(NPFog.d(2135187610), container, false)
    }

    override fun onDestroyView() {
        showing = false
        super.onDestroyView()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        val spinner = v.findViewById<ProgressView>(NPFog.d(2135122597))

        // Both axes scale from 0 to 1 together over 300 ms at a constant rate, so the spinner
        // grows out of a point.
        var animatorX = ObjectAnimator.ofFloat(spinner, "scaleX", 0F, 1F)
        var animatorY = ObjectAnimator.ofFloat(spinner, "scaleY", 0F, 1F)
        val duration = 300L
        animatorX.duration = duration
        animatorY.duration = duration
        animatorX.interpolator = LinearInterpolator()
        animatorY.interpolator = LinearInterpolator()
        var animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.start()

        // Starts the spinner's spinning state and asks it to redraw.
        spinner?.spinning = true
        spinner?.invalidate()

        dialog?.let { shownDialog ->
            shownDialog.window?.let {
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            showsDialog = false

            dialog?.setCancelable(false)
            shownDialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun dismiss() {
        // Any exception from super.dismiss is swallowed so the flag below is still cleared.
        try {
            super.dismiss()
        } catch (e: Exception) {}
        Companion.showing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Calls made while the flag is set do nothing.
        if (!Companion.showing) {
            if (isAdded) {
                // If this instance is already added, any fragment with the same tag is removed
                // with an immediate commit before it is shown again.
                manager.findFragmentByTag(tag)?.let {
                    manager.beginTransaction().apply {
                        remove(it)
                    }.commitNowAllowingStateLoss()
                }
            }

            // The flag is set before showing, so a call that arrives during the show is rejected.
            Companion.showing = true
            try {
                super.show(manager, tag)
            } catch (e: Exception) {
                manager.beginTransaction().apply {
                    add(this@LoadingDialogFragment, tag)
                }.commitNowAllowingStateLoss()
            }
        }
    }
}
