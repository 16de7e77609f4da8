/*
 * Expands any BottomSheetDialog to a full-height sheet that can't be hidden. It also sets the peek
 * height to the sheet's height, registers a callback that undoes dragging, and makes the dialog
 * non-cancelable.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import np.NPFog

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws if this listener is attached to a dialog that isn't a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        val sheet = dialog.findViewById<View>(NPFog.d(2135121936))
        if (sheet != null) {
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            // -1 is MATCH_PARENT.
            layoutParams.height = -1
            sheet.layoutParams = layoutParams
            behavior.state = 3
            behavior.isHideable = false
            // This reads the height from the last layout, because the new params have not been
            // laid out yet.
            val peek = sheet.height
            behavior.peekHeight = peek

            // Kind 0 puts the sheet back to expanded whenever a drag begins.
            val callback = BottomSheetCallbackAdapter(0, behavior)
            // addBottomSheetCallback skips a callback that is already registered.
            behavior.addBottomSheetCallback(callback)
        }
        // The sheet cannot be dismissed by back press or an outside touch
        dialog.setCancelable(false)
    }
}
