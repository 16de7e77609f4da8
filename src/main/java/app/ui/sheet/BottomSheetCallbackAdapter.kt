package app.ui.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetCallbackAdapter(val kind: Int, val target: Any) : I6.d_2() {
    override fun b(view: View) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    /**
     * States are BottomSheetBehavior constants: 1 dragging, 3 expanded, 5 hidden. Kind 0 reacts to
     * dragging, the others to hidden.
     */
    override fun c(newState: Int, bottomSheet: View) {
        when (kind) {
            0 -> if (newState == 1) { (target as BottomSheetBehavior<*>).H(3) }
            1 -> if (newState == 5) { (target as BottomSheetDialog).cancel() }
            else -> if (newState == 5) { (target as I6.h_2).c0(false, false) }
        }
    }
}
