package app.steps

import com.lanvirix.android.mathsolver.databinding.FragmentStepsBinding
import app.model.StepOption
import app.model.StepType
import app.util.Utils
import app.util.ViewUtils

/**
 * Receives (option, result index) pairs and redraws the steps screen for the chosen option.
 */
class StepOptionCollector(
    private val binding: FragmentStepsBinding,
    private val fragment: StepsFragment
) : suspend (Pair<StepOption, Int>) -> Unit {
    
    override suspend fun invoke(state: Pair<StepOption, Int>) {
        val option = state.first
        val resultIndex = state.second
        
        // Update Button UI
        binding.tvStepOption.apply {
            text = fragment.getString(option.titleResource)
            // The end drawable is set only when stepCountLazy is true; a 0 resource clears that
            // position.
            setCompoundDrawablesRelativeWithIntrinsicBounds(option.iconResource, 0, 
                if (fragment.stepCountLazy.value as Boolean) 2131231097 else 0, 0)
        }
        
        // SINGLE_STEP and HINT use the collected result index; ALL_STEP shows the whole solution
        // in the web view instead.
        when (option) {
            StepOption.ALL_STEP -> {
                if (fragment.stepCountLazy.value as Boolean) {
                    // Both URLs take the result index from stepIndexLazy, not from the collected
                    // pair.
                    fragment.getViewBinding().webView.loadUrl(
                        "https://math-webapp.example/math-view?id=${fragment.getSolutionId()}&resultIndex=${(fragment.stepIndexLazy.value as Number).toInt()}"
                    )
                } else {
                    fragment.getViewBinding().webView.loadUrl(
                        "https://math-webapp.example/?id=${fragment.getSolutionId()}&type=${StepType.SOLVING.value}&resultIndex=${(fragment.stepIndexLazy.value as Number).toInt()}&theoryIndex=0"
                    )
                }
                
                ViewUtils.hide(fragment.getViewBinding().viewGroupStep)
                
                // tvExplain is shown either way; only premium users get the step actions and the
                // try-other-method link.
                if (fragment.isPremiumLazy.value as Boolean) {
                    ViewUtils.show(fragment.getViewBinding().clStepAction)
                    ViewUtils.show(fragment.getViewBinding().tvTryOtherMethod)
                    ViewUtils.show(fragment.getViewBinding().tvExplain)
                } else {
                    ViewUtils.hide(fragment.getViewBinding().clStepAction)
                    ViewUtils.hide(fragment.getViewBinding().tvTryOtherMethod)
                    ViewUtils.show(fragment.getViewBinding().tvExplain)
                }
                
                ViewUtils.hide(fragment.getViewBinding().viewGroupResult)
                
                fragment.getViewBinding().mathResultView.setFormula(Utils.escapeString(fragment.solution?.result))
                
                ViewUtils.hide(fragment.getViewBinding().viewGroupTheory)
                ViewUtils.hide(fragment.getViewBinding().viewGroupTutor)
                ViewUtils.hide(fragment.getViewBinding().viewGroupFooter)
                ViewUtils.show(fragment.getViewBinding().viewGroupButtonShowStep)
            }
            StepOption.SINGLE_STEP -> {
                fragment.updateStepUi(StepType.SOLVING, resultIndex)
            }
            StepOption.HINT -> {
                fragment.updateStepUi(StepType.HINT, resultIndex)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
