/*
 * When the dialog is shown, stretches its sheet view to full height, expands it and turns off
 * hiding, so the sheet can't be swiped away.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import np.NPFog

class BottomSheetOnShowListener(
    val host: FullHeightBottomSheetFragment,
    val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // Setup runs only when the host has its activity and the sheet view exists; otherwise
        // showing changes nothing.
        val view = this.host.activity
        if (view != null) {
            // The view id comes from NPFog.d. If the dialog has no such view, nothing changes.
            val sheet = dialog.findViewById<FrameLayout?>(NPFog.d(2135121936))
            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                val params = sheet.layoutParams
                if (params != null) {
                    // MATCH_PARENT lets the sheet fill the dialog. Assigning layoutParams back
                    // makes the view apply the new height.
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    sheet.layoutParams = params
                }
                // 3 is STATE_EXPANDED. With isHideable false, a downward swipe can't reach the
                // hidden state.
                behavior.state = 3
                behavior.isHideable = false
            }
        }
    }
}
