package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class FullHeightBottomSheetFragment : StepsFragment() {
    final override fun d0(savedInstanceState: Bundle?): Dialog {
        val dialog = super.d0(savedInstanceState)
        // super.d0 must return a BottomSheetDialog or this cast throws.
        val page = dialog as BottomSheetDialog
        // A dialog keeps one show listener, so this replaces any set earlier.
        page.setOnShowListener(
            BottomSheetOnShowListener(this, page)
        )
        return page
    }
}
