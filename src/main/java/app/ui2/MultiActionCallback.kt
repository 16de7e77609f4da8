package app.ui2

import android.os.Bundle
import android.widget.FrameLayout
import app.ads2.AdContainerView
import app.binding.ActionFunction
import app.calculator2.CalculatorFragment
import app.model.StepType
import app.network.startActivityWithExtras
import app.steps.StepsDialogFragment
import app.steps.StepsFragment
import app.steps.StepsStateProvider
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import rating.RatingDialogFragment

/**
 * What first and second hold depends on kind. Each branch casts them, so a pair that does not fit
 * its kind throws ClassCastException. R8 had also merged kotlinx.serialization's enum-descriptor
 * lazies, its JSON alternative-names map and its naming-strategy array in here; they work on that
 * library's internals, which have no public API, nothing in the app reaches them, and they are
 * left out.
 */
class MultiActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val firstJob = first as Continuation<Any?>
            val secondJob = second as Continuation<Any?>
            // first is always resumed before second.
            firstJob.resume(null)
            secondJob.resume(null)
            Unit
        }
        1 -> (first as FrameLayout).addView(second as AdContainerView)
        2 -> {
            val fragment = first as CalculatorFragment
            val query = second as String
            val activity = fragment.requireActivity()
            activity.startActivityWithExtras(SolutionActivity::class.java) { ActionFunction(query, 2)(this) }
            Unit
        }
        3 -> {
            val dialog = first as RatingDialogFragment
            val onConfirmed = second as () -> Unit
            dialog.dismiss()
            // The dialog is dismissed before onConfirmed runs.
            onConfirmed()
            Unit
        }
        4 -> {
            val stepsFragment = first as StepsFragment
            val stepType = second as StepType
            val fragmentManager = stepsFragment.childFragmentManager
            // Showing a dialog after state is saved throws IllegalStateException, so in that case
            // only the loading flag is reset.
            if (stepsFragment.isAdded && !fragmentManager.isStateSaved) {
                val bundle = Bundle().apply {
                    putString("math_result_id", stepsFragment.solutionId)
                    // The step number is read as Number, so any numeric type works. A null value
                    // throws instead.
                    putInt("result_index", stepsFragment.methodIndexLazy.value)
                    putInt("math_step_number", ((stepsFragment.stepViewModel.resultIndexState.value) as Number).toInt())
                    putString("math_view_type", stepType.value)
                }
                val dialog = StepsDialogFragment().apply {
                    setArguments(bundle)
                    callback = StepsStateProvider(stepsFragment, 9)
                }
                dialog.show(fragmentManager, "ExplainDialogFragment")
            } else {
                stepsFragment.isLoading = false
            }
            Unit
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
