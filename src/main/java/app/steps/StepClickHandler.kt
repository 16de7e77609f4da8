/*
 * Routes the steps screen's clicks and asynchronous results to one function object, whose integer
 * action code picks the behavior. Every branch runs with the fragment as receiver, so it uses the
 * fragment's binding, view model and fields directly. Some branches build new instances of this
 * class as nested callbacks: the option dropdown wires actions 12 to 14 to its rows, a failed
 * explanation request reports through 16, and paywall results come back through 18 or the fallback
 * branch. State is shared through the fragment: popupWindow lets the dropdown rows close their
 * popup, isLoading blocks overlapping explanation requests, and the view model's result index and
 * step option drive what is shown.
 */
package app.steps

import analytics.SolutionViewMode
import analytics.SolutionViewType
import analytics.paywall.PaywallPlacement
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.model.StepOption
import app.model.StepType
import app.model.StudyModeConfig
import app.chat.showMessage
import app.util.setOnSafeClickListener
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import np.NPFog

/**
 * Click and result callbacks of [StepsFragment]; [action] selects which one runs.
 */
class StepClickHandler(
    val fragment: StepsFragment,
    val action: Int
) : (Any?) -> Unit {
    /**
     * Only action 16 and the branches after it read p1. Action 16 expects a String?, and the
     * others expect an Int result code. Any other type makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any?) {
        fragment.apply {
            when (action) {
                0 -> {
                    binding.scrollView.smoothScrollTo(0, 0)
                }

                1 -> {
                    val index = stepViewModel.resultIndexState.value
                    // Moves the shown result forward by one, so 2 becomes 3. This branch applies
                    // no bound.
                    stepViewModel.resultIndexState.value = index + 1
                }

                2 -> {
                    val index = stepViewModel.resultIndexState.value
                    // Moves the shown result back by one, so 3 becomes 2. This branch applies no
                    // bound.
                    stepViewModel.resultIndexState.value = index - 1
                }

                3 -> {
                    // The dropdown exists only in the new practice mode.
                    if (isNewPracticeModeLazy.value) {
                        val anchor: View = binding.tvStepOption
                        // The view is inflated without a parent, and the PopupWindow below becomes
                        // its container.
                        val popupView = layoutInflater.inflate(NPFog.d(2135187500), null, false)
                        val allStepView = popupView.findViewById<View>(NPFog.d(2135122829))
                        val stepByStepView = popupView.findViewById<View>(NPFog.d(2135122882))
                        val hintView = popupView.findViewById<View>(NPFog.d(2135122916))
                        // Each row gets its own handler instance, so tapping a row runs action 12,
                        // 13 or 14 against the same fragment.
                        allStepView?.setOnSafeClickListener(StepClickHandler(fragment, 12))
                        stepByStepView?.setOnSafeClickListener(StepClickHandler(fragment, 13))
                        hintView?.setOnSafeClickListener(StepClickHandler(fragment, 14))
                        // Measuring with UNSPECIFIED specs yields the content's natural size,
                        // which must exist before measuredWidth is read below.
                        popupView.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // The width is at least 232 dp in pixels. At density 2.0 that is 464 px,
                        // so a 400 px measurement gives 464, while a 500 px measurement keeps 500.
                        val width = max((232 * anchor.resources.displayMetrics.density).roundToInt(), popupView.measuredWidth)
                        // The true flag makes the popup focusable. Together with outside touches
                        // being enabled, a tap elsewhere dismisses it.
                        val popup = PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        popup.isOutsideTouchable = true
                        popup.isClippingEnabled = true
                        // The popup is stored on the fragment so that actions 12 to 14 can dismiss
                        // it once a row is chosen.
                        popupWindow = popup
                        // Shown centered at the top, shifted up by the anchor's height
                        popup.showAtLocation(anchor, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, -anchor.height)
                    }
                }

                4 -> {
                    parentFragmentManager.popBackStack()
                }

                5 -> {
                    // Each emitted result goes to handleDeleteResult. The empty catch ends the
                    // flow quietly on an error instead of letting it throw in lifecycleScope,
                    // which also cancels collection when the lifecycle ends.
                    stepViewModel.deleteSolution(solutionId)
                        .onEach { result -> handleDeleteResult(result) }
                        .catch { }
                        .launchIn(lifecycleScope)
                }

                6 -> {
                    // The when is exhaustive over StepOption, so adding a new option requires a
                    // mapping here.
                    val placement = when (stepViewModel.stepOptionState.value) {
                        StepOption.ALL_STEP -> SolutionViewType.AllStep
                        StepOption.SINGLE_STEP -> SolutionViewType.StepByStep
                        StepOption.HINT -> SolutionViewType.Hint
                    }
                    stepViewModel.logOtherMethodTaken(subject, subSubject, placement)
                    // The listener registered for steps_request receives the solution's method
                    // under has_try_other_method. That value is null when solution is null.
                    parentFragmentManager.setFragmentResult(
                        "steps_request",
                        bundleOf(
                            Pair("has_try_other_method", solution?.method),
                        )
                    )
                    parentFragmentManager.popBackStack()
                }

                7 -> {
                    // Only the step-by-step and hint options log a click. The logging happens even
                    // if a request is already in flight.
                    when (stepViewModel.stepOptionState.value) {
                        StepOption.ALL_STEP -> {
                        }

                        StepOption.SINGLE_STEP -> {
                            stepViewModel.logClickExplainStepByStep(
                                subject, subSubject
                            )
                        }

                        StepOption.HINT -> {
                            stepViewModel.logClickExplainHint(subject, subSubject)
                        }
                    }
                    // isLoading stops a repeated tap from starting a second request. Each exit
                    // path clears it: the invalid-id check, the success callback, or action 16 on
                    // failure.
                    if (!isLoading) {
                        isLoading = true
                        // The result index is treated as one-based here: a value of 3 selects
                        // element 2, while 0 and 1 both select element 0.
                        val pos = max(stepViewModel.resultIndexState.value - 1, 0)
                        val option = stepViewModel.stepOptionState.value
                        val stepId: String? = when (option) {
                            // Hints and solved steps are separate lists, so the option decides
                            // where the id comes from. An out-of-range position or a null solution
                            // yields null.
                            StepOption.HINT -> solution?.hints?.getOrNull(pos)?.id
                            else -> solution?.solvedArray?.getOrNull(pos)?.id
                        }
                        if (stepId == null) {
                            isLoading = false
                            showMessage(
                                root = binding.root,
                                message = "Invalid step id",
                            )
                            return
                        }
                        val type = if (option == StepOption.HINT) {
                            StepType.EXPLAIN_HINT
                        } else {
                            StepType.EXPLAIN_STEP
                        }
                        // On failure, the message is passed to a new handler with action 16, which
                        // clears isLoading and shows the message.
                        stepViewModel.explainStep(
                            type,
                            solutionId,
                            stepId,
                            onRequestSucceed = { wrapper ->
                                isLoading = false
                                showExplanation(wrapper, type)
                            },
                            onRequestFailed = StepClickHandler(fragment, 16)
                        )
                    }
                }

                8 -> {
                    // Actions 8 and 9 run the same limit check.
                    checkStepLimit()
                }

                9 -> {
                    checkStepLimit()
                }

                10 -> {
                    submitHelpful(true)
                }

                11 -> {
                    submitHelpful(false)
                }

                12 -> {
                    stepViewModel.setStepOption(StepOption.ALL_STEP)
                    stepViewModel.logSolutionStepsViewed(subject, subSubject, SolutionViewMode.AllStep)
                    // Closes the dropdown this row belongs to. The safe call does nothing if no
                    // popup was stored.
                    popupWindow?.dismiss()
                }

                13 -> {
                    stepViewModel.logClickStepByStep(subject, subSubject)
                    val value: StudyModeConfig? = studyModeConfig.value
                    // When stepByStepMode is true, the option is gated behind the paywall and
                    // changes only after the fallback branch receives RESULT_OK. A null config
                    // skips the paywall.
                    if (value?.stepByStepMode == true) {
                        paywallLauncher?.launchPaywall(
                            PaywallPlacement.LIMIT_3,
                            StepClickHandler(fragment, 19),
                            false,
                        )
                    } else {
                        stepViewModel.setStepOption(StepOption.SINGLE_STEP)
                        stepViewModel.logSolutionStepsViewed(
                            subject, subSubject, SolutionViewMode.StepByStep
                        )
                    }
                    // The dropdown closes whether or not the paywall was launched.
                    popupWindow?.dismiss()
                }

                14 -> {
                    stepViewModel.logClickHint(subject, subSubject)
                    val value: StudyModeConfig? = studyModeConfig.value
                    // When hintMode is true, the hint option waits for action 18 to receive
                    // RESULT_OK. A null config applies the option at once.
                    if (value?.hintMode == true) {
                        paywallLauncher?.launchPaywall(
                            PaywallPlacement.LIMIT_4,
                            StepClickHandler(fragment, 18),
                            false,
                        )
                    } else {
                        stepViewModel.setStepOption(StepOption.HINT)
                        stepViewModel.logSolutionStepsViewed(subject, subSubject, SolutionViewMode.Hint)
                    }
                    // The dropdown closes on both paths, as it does in action 13.
                    popupWindow?.dismiss()
                }

                15 -> {
                    // Does nothing when guidePopup is null.
                    guidePopup?.dismiss()
                }

                16 -> {
                    // This is the failure callback of the explanation request in action 7. p1
                    // carries the error message, which may be null.
                    isLoading = false
                    showMessage(
                        root = binding.root,
                        message = p1 as String?,
                    )
                }

                17 -> {
                    // p1 is an Activity result code. Only RESULT_OK opens the page, through an
                    // ACTION_VIEW intent started from the fragment.
                    if ((p1 as Int) == Activity.RESULT_OK) {
                        val uri = Uri.parse("http://m.me/examplepage")
                        Intent(Intent.ACTION_VIEW).apply { data = uri }.also { startActivity(it) }
                    }
                }

                18 -> {
                    // This is the paywall callback from action 14. On RESULT_OK it applies the
                    // hint option that the paywall was gating.
                    if ((p1 as Int) == Activity.RESULT_OK) {
                        stepViewModel.setStepOption(StepOption.HINT)
                        stepViewModel.logSolutionStepsViewed(subject, subSubject, SolutionViewMode.Hint)
                    }
                }

                else -> {
                    // This branch serves action 19, the paywall callback from action 13, along
                    // with any unlisted code. Each of these must pass an Int in p1.
                    if ((p1 as Int) == Activity.RESULT_OK) {
                        stepViewModel.setStepOption(StepOption.SINGLE_STEP)
                        stepViewModel.logSolutionStepsViewed(
                            subject, subSubject, SolutionViewMode.StepByStep
                        )
                    }
                }
            }
        }
    }
}
