/*
 * A base dialog fragment that shows its layout in a transparent, untitled dialog sized to most of
 * the screen width. onCreateDialog builds the plain Dialog and makes the fragment non-cancelable.
 * onStart then sets the window width each time the fragment starts, so the width is applied again
 * after every restart.
 */
package app.ui.sheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.network.ActivityUtils

abstract class FullWidthDialogFragment(layoutResId: Int) : DialogFragment(layoutResId) {

    /**
     * The width is applied after super.onStart(); with no dialog or window nothing changes.
     */
    final override fun onStart() {
        super.onStart()
        val context = requireContext()
        val screenWidth = ActivityUtils.getScreenWidth(context)
        val margin = 0.91f
        // For example, a 1080 px screen gives 1080 × 0.91 = 982.8, which truncates to 982, and
        // subtracting 30 leaves 952 px.
        val targetWidth = (screenWidth * margin).toInt() - 30 // leaving a small margin on sides

        dialog?.apply {
            window?.apply {
                val attributes = attributes
                attributes.width = targetWidth
                setAttributes(attributes)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context).apply {
            window?.apply {
                setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
                // requestFeature must run before any content is set on the window, so it is called
                // while the dialog is being built.
                requestFeature(Window.FEATURE_NO_TITLE)
                // This sets the fragment's own isCancelable, and only when the dialog has a
                // window.
                this@FullWidthDialogFragment.isCancelable = false
            }
        }
        return dialog
    }
}
