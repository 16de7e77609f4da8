package app.steps

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kotlin.math.roundToInt

/**
 * One row of a steps-screen sheet: its text, its start icon (0 for none) and the StepClickHandler
 * action it hands to StepsFragment (-1: only close the sheet).
 */
class SheetAction(val titleResource: Int, val iconResource: Int, val action: Int)

/**
 * The content of the steps screen's bottom sheets: one row per action. A tap hands the action to
 * StepsFragment under NavKey.SHEET_ACTION and closes the sheet.
 */
fun DialogFragment.sheetActions(context: Context, actions: List<SheetAction>): View =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).roundToInt()
        setPadding(padding, padding, padding, padding)
        for (item in actions) {
            addView(AppCompatTextView(context).apply {
                setText(item.titleResource)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResource, 0, 0, 0)
                compoundDrawablePadding = padding
                setPadding(0, padding, 0, padding)
                setOnClickListener {
                    if (item.action >= 0) {
                        parentFragmentManager.setFragmentResult(
                            NavKey.SHEET_ACTION, bundleOf(NavKey.KEY_ACTION to item.action)
                        )
                    }
                    dismiss()
                }
            })
        }
    }
