/*
 * A base bottom-sheet fragment whose dialog, once shown, opens expanded at full height and can't
 * be hidden. onCreateDialog is final, so subclasses keep this behaviour.
 */
package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class FullHeightBottomSheetFragment : BottomSheetDialogFragment() {
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // super.onCreateDialog must return a BottomSheetDialog or this cast throws.
        val page = dialog as BottomSheetDialog
        // The listener holds this fragment and skips setup if the fragment has no activity when
        // the dialog shows.
        page.setOnShowListener(
            BottomSheetOnShowListener(this, page)
        )
        return page
    }
}
