/*
 * Reacts to bottom-sheet state changes according to kind, casting target to the type that kind
 * expects. Kind 0 snaps a dragging sheet (1) back to expanded (3). Kind 1 cancels a
 * BottomSheetDialog once the sheet is hidden (5). Any other kind dismisses a
 * BottomSheetDialogFragment instead.
 */
package app.ui.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetCallbackAdapter(val kind: Int, val target: Any) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (kind) {
            // If target has the wrong type for its kind, the cast throws the first time the
            // matching state arrives.
            0 -> if (newState == 1) { (target as BottomSheetBehavior<*>).state = 3 }
            1 -> if (newState == 5) { (target as BottomSheetDialog).cancel() }
            else -> if (newState == 5) { (target as BottomSheetDialogFragment).dismiss() }
        }
    }
}
