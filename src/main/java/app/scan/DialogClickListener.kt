package app.scan

import android.content.DialogInterface

/**
 * The positive button of the scan screen's "no camera" dialog: context is the ScanFragment. (The
 * class also held two cases merged in from SDK code the app does not ship, a Facebook device-login
 * sheet and an activity-result relauncher; nothing in the app builds those cases.)
 */
class DialogClickListener(
    private val index: Int,
    private val context: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (context as ScanFragment).onFinishCallback?.invoke()
        dialog.dismiss()
    }
}
