/*
 * Applies each collected pair of step option and result index to the steps screen of a
 * StepsFragment, acting as a suspend function. It first relabels the option button and sets its
 * icons. For the all-steps option it then loads the full solution page in the web view and
 * arranges the layout around it. For the single-step and hint options it hands the work to
 * fragment.updateStepUi with the collected index. Each call reads the fragment's lazy flags again,
 * but a lazy value is computed only once.
 */
package app.steps

import com.lanvirix.android.mathsolver.databinding.FragmentStepsBinding
import app.model.StepOption
import app.model.StepType
import app.util.gone
import app.util.visible
import app.util.escapeString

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
            // The end drawable is set only when isNewPracticeModeLazy is true; a 0 resource clears that
            // position.
            setCompoundDrawablesRelativeWithIntrinsicBounds(option.iconResource, 0, 
                if (fragment.isNewPracticeModeLazy.value) 2131231097 else 0, 0)
        }
        
        // SINGLE_STEP maps to StepType.SOLVING and HINT to StepType.HINT, and any other option
        // throws NoWhenBranchMatchedException.
        when (option) {
            StepOption.ALL_STEP -> {
                // New practice mode loads the math-view page with only the id and index, while
                // otherwise the page also gets type SOLVING and theoryIndex 0.
                if (fragment.isNewPracticeModeLazy.value) {
                    // Both URLs take the result index from methodIndexLazy, not from the collected
                    // pair.
                    fragment.binding.webView.loadUrl(
                        "https://math-webapp.example/math-view?id=${fragment.solutionId}&resultIndex=${fragment.methodIndexLazy.value}"
                    )
                } else {
                    fragment.binding.webView.loadUrl(
                        "https://math-webapp.example/?id=${fragment.solutionId}&type=${StepType.SOLVING.value}&resultIndex=${fragment.methodIndexLazy.value}&theoryIndex=0"
                    )
                }
                
                // The step, result, theory, tutor and footer groups all end hidden and the
                // show-step button group visible, leaving the web view as the content.
                fragment.binding.viewGroupStep.gone()
                
                // With showRedo false, the action bar and try-other-method are hidden, but
                // tvExplain stays visible in both branches.
                if (fragment.showRedoLazy.value) {
                    fragment.binding.clStepAction.visible()
                    fragment.binding.tvTryOtherMethod.visible()
                    fragment.binding.tvExplain.visible()
                } else {
                    fragment.binding.clStepAction.gone()
                    fragment.binding.tvTryOtherMethod.gone()
                    fragment.binding.tvExplain.visible()
                }
                
                fragment.binding.viewGroupResult.gone()
                
                // The formula is set from the nullable fragment.solution while its group is
                // hidden.
                fragment.binding.mathResultView.formula = escapeString(fragment.solution?.result)
                
                fragment.binding.viewGroupTheory.gone()
                fragment.binding.viewGroupTutor.gone()
                fragment.binding.viewGroupFooter.gone()
                fragment.binding.viewGroupButtonShowStep.visible()
            }
            StepOption.SINGLE_STEP -> {
                // Unlike the all-steps branch, the index passed here is the one from the collected
                // pair.
                fragment.updateStepUi(StepType.SOLVING, resultIndex)
            }
            StepOption.HINT -> {
                fragment.updateStepUi(StepType.HINT, resultIndex)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
