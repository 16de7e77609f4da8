package app.scan

import android.content.DialogInterface
import app.facebook.FacebookSheet
import app.pick.ResultRequestHolder

/**
 * The type of context depends on index: 0 is ScanFragment, 1 is ResultRequestHolder, and anything
 * else is FacebookSheet.
 */
class DialogClickListener(
    private val index: Int,
    private val context: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                (context as ScanFragment).onFinishCallback?.invoke()
                dialog.dismiss()
            }
            1 -> {
                val launcherRequest = context as ResultRequestHolder
                // Nothing is launched while launcher is null.
                launcherRequest.launcher?.launch(launcherRequest.currentRequest())
            }
            else -> {
                val facebookSheet = context as FacebookSheet
                // Rebuilds the sheet content, then rebinds the state if one is present.
                facebookSheet.dialog?.setContentView(facebookSheet.createView(false))
                facebookSheet.state?.let {
                    facebookSheet.bindState(it)
                }
            }
        }
    }
}
