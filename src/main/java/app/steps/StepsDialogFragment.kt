/*
 * Bottom sheet that shows one math step: it reads a result id, index, step number and view type
 * from its arguments and passes them to the step view once the layout exists, and it runs the
 * caller's callback whenever the sheet is dismissed.
 */
package app.steps

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.sheet.InjectedBottomSheetFragment
import app.util.onClick
import com.lanvirix.android.mathsolver.databinding.MathStepsBinding

class StepsDialogFragment : InjectedBottomSheetFragment() {

    companion object {
        private const val DEFAULT_INDEX = -1
    }

    // Runs when the sheet is closed (StepsFragment ends its loading state with it).
    var callback: (() -> Any?)? = null

    /**
     * Set only between onCreateView and onDestroyView, and viewBinding throws outside that window.
     */
    var bindingOrNull: MathStepsBinding? = null

    val viewBinding: MathStepsBinding
        get() = bindingOrNull
            ?: throw IllegalStateException(StepsDialogFragment::class.java.simpleName + " not attached")

    val mathResultId by lazy {
        arguments?.getString("math_result_id").orEmpty()
    }

    val stepNumber by lazy {
        // Bundle.getInt returns 0 for a missing key, so DEFAULT_INDEX applies only when there are
        // no arguments at all.
        arguments?.getInt("math_step_number") ?: DEFAULT_INDEX
    }

    val resultIndex by lazy {
        arguments?.getInt("result_index") ?: DEFAULT_INDEX
    }
    val mathViewType by lazy {
        arguments?.getString("math_view_type").orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingOrNull = MathStepsBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        bindingOrNull = null
        super.onDestroyView()
    }

    /**
     * Fires on every dismissal, not only the close-icon tap, after the base class has finished
     * dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.imgClose.onClick {
            dismiss()
        }
        viewBinding.mathStepView.loadMathView(
            mathResultId,
            resultIndex,
            stepNumber,
            mathViewType
        )
    }
}
