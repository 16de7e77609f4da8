package app.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.StepOption
import app.ui.sheet.InjectedBottomSheetFragment

/**
 * Opened by the step-option button: all steps, step by step or hints. StepsFragment applies the
 * choice as its option popup does (StepClickHandler 12, 13, 14), paywall included.
 */
class StepOptionBottomSheet : InjectedBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        sheetActions(inflater.context, StepOption.entries.map { option ->
            SheetAction(option.titleResource, option.iconResource, 12 + option.ordinal)
        })

    companion object {
        const val TAG = "StepOptionBottomSheet"
    }
}
