package app.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.ResultSolved
import app.ui.sheet.InjectedBottomSheetFragment
import com.lanvirix.android.mathsolver.R

/**
 * Opened by the Explain button under a step or hint: "Explain" hands StepClickHandler 7 to
 * StepsFragment (the explanation of the current step or hint), "OK" closes the sheet. The
 * arguments are what StepsFragment passes (the last one is true there).
 */
class UnderstoodBottomSheet(
    val isPremium: Boolean = false,
    val solution: ResultSolved? = null,
    val explain: Boolean = false,
) : InjectedBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        sheetActions(inflater.context, listOf(
            SheetAction(R.string.label_explain, 0, 7),
            SheetAction(R.string.label_btn_got_it, 0, -1),
        ))

    companion object {
        const val TAG = "UnderstoodBottomSheet"
    }
}
