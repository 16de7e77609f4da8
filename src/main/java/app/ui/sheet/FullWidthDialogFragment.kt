package app.ui.sheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import app.network.ActivityUtils

abstract class FullWidthDialogFragment(layoutResId: Int) : BaseDialogFragment(layoutResId) {

    /**
     * The width is applied after super.N(); with h1 or its window null nothing changes.
     */
    final override fun N() {
        super.N()
        val context = U()
        val screenWidth = ActivityUtils.getScreenWidth(context)
        val margin = 0.91f
        // Example: 1080 px wide gives 982 after scaling, then 952 after subtracting 30.
        val targetWidth = (screenWidth * margin).toInt() - 30 // leaving a small margin on sides

        h1?.apply {
            window?.apply {
                val attributes = attributes
                attributes.width = targetWidth
                setAttributes(attributes)
            }
        }
    }

    override fun d0(savedInstanceState: Bundle?): Dialog {
        val context = U()
        val dialog = SolutionCollector(context).apply {
            window?.apply {
                setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
                // A window feature must be requested before content is added, or the window
                // throws.
                requestFeature(Window.FEATURE_NO_TITLE)
                this@FullWidthDialogFragment.c1 = false
                this@FullWidthDialogFragment.h1?.setCancelable(false)
            }
        }
        return dialog
    }
}
