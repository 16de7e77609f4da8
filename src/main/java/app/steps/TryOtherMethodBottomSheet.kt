package app.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.ResultSolved
import app.ui.sheet.InjectedBottomSheetFragment
import com.lanvirix.android.mathsolver.R

/**
 * Opened by "try other method" with the method shown and whether another may be tried. Confirming
 * hands StepClickHandler 6 to StepsFragment: the method goes back to the solution screen under
 * "has_try_other_method" and the steps screen closes.
 */
class TryOtherMethodBottomSheet(
    val solution: ResultSolved? = null,
    val isPremium: Boolean = false,
) : InjectedBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        sheetActions(inflater.context, listOf(
            SheetAction(R.string.label_try_other_method, 0, 6),
            SheetAction(R.string.label_btn_cancel, 0, -1),
        ))

    companion object {
        const val TAG = "TryOtherMethodBottomSheet"
    }
}
