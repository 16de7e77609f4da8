/*
 * Records in shared preferences that a guide popup was shown once it is dismissed, choosing by
 * type which flag to set and whose repository to write through.
 */
package app.scanresult

import android.widget.PopupWindow
import app.steps.StepsFragment
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Stores that a guide popup has been shown once it is dismissed.
 */
class GuideDismissListener(
    private val type: Int,
    private val owner: Any?,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Type 0 expects owner to be a ScanResultActivity and any other type a StepsFragment; a
        // mismatched owner makes the cast throw.
        when (type) {
            0 -> {
                val activity = owner as ScanResultActivity
                val editor = activity.viewModel.localRepository.preferences.edit()
                editor.putBoolean("has_show_choose_subcategory_guide", true)
                editor.commit()
            }

            else -> {
                val fragment = owner as StepsFragment
                val editor = fragment.stepViewModel.localRepository.preferences.edit()
                editor.putBoolean("has_shown_choose_step_guide", true)
                editor.commit()
            }
        }
    }
}
