/*
 * Shows the step-by-step or hint walkthrough of one solved math result. The solution, method index
 * and subject come from state that StepsStateProvider supplies on first use. The view model's step
 * option and current step index are combined into one flow, and its collector redraws the page.
 * updateStepUi then lays out a single step or the final result view, or resets the index when it
 * runs past the end. Bookmark and helpful choices go to the server, and on back they are handed to
 * the parent fragment as a fragment result before the screen closes.
 */
package app.steps

import analytics.SolutionViewMode
import analytics.SolutionViewType
import analytics.paywall.PaywallPlacement
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentStepsBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.model.ResultSolved
import app.model.StepOption
import app.model.StepType
import app.model.StudyModeConfig
import app.models.Course
import app.models.Topic
import app.paywall.PaywallLauncher
import app.ui.sheet.BaseViewModel
import app.ui2.SuccessResult
import app.util.gone
import app.util.setOnSafeClickListener
import app.util.viewBinding
import app.util.visible
import data.network.request.RateHelpfulRequest
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import np.NPFog

class StepsFragment : ComponentFragment() {

    val binding by viewBinding(FragmentStepsBinding::bind)

    val stepViewModel: SolutionStepsViewModel by viewModels()

    // The arguments StepsResultOpener puts, read through StepsStateProvider.
    private val solutionLazy = stateLazy<ResultSolved?>(0)
    private val solutionIdLazy = stateLazy<String>(1)
    // Index of the solution method in the result.
    val methodIndexLazy = stateLazy<Int>(2)
    // "is_show_redo": whether another method may be tried.
    val showRedoLazy = stateLazy<Boolean>(3)
    // "is_new_practice_mode": the newer steps page and the option dropdown.
    val isNewPracticeModeLazy = stateLazy<Boolean>(4)
    val subjectOrdinalLazy = stateLazy<Int?>(5)
    val subCategoryOrdinalLazy = stateLazy<Int?>(6)
    private val subjectLazy = stateLazy<Course>(7)
    private val subSubjectLazy = stateLazy<Topic>(8)

    // Remote config: which study modes sit behind the paywall.
    val studyModeConfig: Lazy<StudyModeConfig?> = lazy {
        // Evaluated on first access and then kept for the fragment's life; null when
        // AdConfigProvider.get() returns null or the lookup gives nothing.
        AdConfigProvider.get()?.get(AdConfigKey.STUDY_MODE_LIMIT, StudyModeConfig::class.java)
    }

    /**
     * Re-read on every access; null while detached or when the host is not a BaseActivity, and
     * checkStepLimit then skips the paywall.
     */
    val paywallLauncher: PaywallLauncher?
        get() = (activity as? BaseActivity)?.observer

    val subject: Course by subjectLazy
    val subSubject: Topic by subSubjectLazy

    var popupWindow: PopupWindow? = null

    var guidePopup: PopupWindow? = null
    /**
     * Starts from the "has_Bookmark" argument and changes with server replies; its final value
     * goes back to the parent on back.
     */
    var bookmarked: Boolean = false

    /**
     * Null means no choice yet, and updateHelpfulState then leaves both icons as they are.
     */
    var helpful: Boolean? = null

    /**
     * Set back to false by showExplanation when the dialog cannot be shown.
     */
    var isLoading = false
    /**
     * Assigned at the end of onViewCreated; the back icon reads it only when tapped, which is
     * after assignment.
     */
    lateinit var backCallback: OnBackPressedCallback

    val solution: ResultSolved? by solutionLazy
    val solutionId: String by solutionIdLazy

    companion object

    @Suppress("UNCHECKED_CAST")
    private fun <T> stateLazy(index: Int): Lazy<T> = lazy { StepsStateProvider(this, index)() as T }

    override fun getBaseViewModel(): BaseViewModel? {
        return stepViewModel
    }

    /**
     * Loads the math view for the given step, then picks one of three layouts by comparing step
     * with the number of hints or solving steps.
     */
    fun updateStepUi(stepType: StepType, step: Int) {
        binding.stepsView.loadMathView(solutionId, methodIndexLazy.value, step, stepType.value)
        // Any other step type, or a missing list, gives -1, so step 0 shows the result view and
        // any step of 1 or more takes the reset branch.
        val stepCount = when (stepType) {
            StepType.HINT -> solution?.hints?.size ?: -1
            StepType.SOLVING -> solution?.solvedArray?.size ?: -1
            else -> -1
        }
        // With 3 steps, steps 1 to 3 show the step view, step 1 hides "previous", and only step 3
        // may show "try other method".
        if (step <= stepCount) {
            binding.viewGroupStep.visible()
            binding.clStepAction.visible()
            binding.tvExplain.visible()
            binding.viewGroupResult.gone()
            binding.viewGroupTheory.gone()
            binding.viewGroupTutor.gone()
            if (step > 1) {
                binding.viewGroupButtonPrevious.visible()
            } else {
                binding.viewGroupButtonPrevious.gone()
            }
            // The "try other method" entry appears only when "is_show_redo" is false, and only on
            // the last step.
            if (!showRedoLazy.value && step == stepCount) {
                binding.tvTryOtherMethod.visible()
            } else {
                binding.tvTryOtherMethod.gone()
            }
            when (stepType) {
                StepType.HINT -> stepViewModel.logHintViewed(subject, subSubject)
                StepType.SOLVING -> stepViewModel.logStepByStepViewed(subject, subSubject)
                else -> {}
            }
        } else if (step == stepCount + 1) {
            // One past the last step (step 4 of 3) shows result, theory and tutor groups and hides
            // all step controls, then logs completion with the step count.
            binding.viewGroupStep.gone()
            binding.clStepAction.gone()
            binding.tvTryOtherMethod.gone()
            binding.tvExplain.gone()
            binding.viewGroupResult.visible()
            binding.viewGroupTheory.visible()
            binding.viewGroupTutor.visible()
            binding.viewGroupButtonPrevious.gone()
            when (stepType) {
                StepType.HINT -> stepViewModel.logHintFinished(stepCount, subject, subSubject)
                StepType.SOLVING -> stepViewModel.logStepByStepFinished(stepCount, subject, subSubject)
                else -> {}
            }
        } else {
            // past the result: start again from the first step
            stepViewModel.resultIndexState.value = 1
        }
        // The button label has three cases. Below the last step it uses a hint or solving text, on
        // the last step another text, and past it a third text with a different end icon. With 3
        // steps these are steps 1–2, step 3 and step 4 or more.
        binding.viewGroupButtonShowStep.visible()
        if (step < stepCount) {
            val textRes = if (stepType == StepType.HINT) 2131886618 else 2131886619
            val tvShowStep = binding.tvShowStep
            tvShowStep.text = getString(textRes)
            tvShowStep.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231140, 0)
        } else if (step == stepCount) {
            val tvShowStep = binding.tvShowStep
            tvShowStep.text = getString(2131886620)
            tvShowStep.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231140, 0)
        } else {
            val tvShowStep = binding.tvShowStep
            tvShowStep.text = getString(2131886585)
            tvShowStep.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 2131231189, 0)
        }
        // Each redraw returns the scroll to the top so the new step is seen from its start.
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Dismissing the guide keeps its window from outliving the view; clearing the field makes any
     * still-posted show call skip.
     */
    override fun onDestroyView() {
        guidePopup?.dismiss()
        popupWindow = null
        guidePopup = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Step Option Guide (chỉ show 1 lần)
        val hasShownGuide = stepViewModel.localRepository.preferences.getBoolean("has_shown_choose_step_guide", false)
        // The flag is written only when the popup is dismissed, so the guide keeps appearing on
        // new views until it has been closed once.
        if (!hasShownGuide) {
            val anchor: View = binding.tvStepOption
            val popupView = LayoutInflater.from(context).inflate(R.layout.popup_choose_steps, null)
            val closeView = popupView.findViewById<View>(NPFog.d(2135122429))!!
            closeView.setOnSafeClickListener(StepClickHandler(this, 15))
            // Both specs are UNSPECIFIED, so measuredHeight is the popup's natural height.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
            // The height is capped at 108 dp; at density 2.75 that is 297 px, or less if the
            // content is shorter.
            val popupHeight = Math.min((108 * anchor.resources.displayMetrics.density).roundToInt(), popupView.measuredHeight)
            // Width -1 is MATCH_PARENT.
            val popupWindow = PopupWindow(popupView, -1, popupHeight)

            popupWindow.isOutsideTouchable = true
            popupWindow.setOnDismissListener {
                stepViewModel.localRepository.preferences.edit()
                    .putBoolean("has_shown_choose_step_guide", true)
                    .apply()
            }

            guidePopup = popupWindow
            // Posted so the anchor is laid out and has a height. The identity check skips showing
            // if onDestroyView cleared or replaced guidePopup in between.
            anchor.post {
                // The negative y offset lifts the drop-down by the anchor's height, so its top
                // lines up with the anchor's top instead of its bottom.
                if (guidePopup === popupWindow) popupWindow.showAsDropDown(anchor, 0, -anchor.height)
            }
        }

        val theoryAdapter = TheoryAdapter(TheoryAdapter.diffCallback)
        // With no solution the list is null and the adapter shows nothing.
        theoryAdapter.submitList(solution?.relevantTheories)
        binding.rvTheories.adapter = theoryAdapter

        bookmarked = arguments?.getBoolean("has_Bookmark") ?: false
        val args = arguments
        helpful = if (args != null) {
            // API 33 adds the typed getSerializable; older versions use the untyped call, where a
            // value that is not a Boolean becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("has_helpful", java.lang.Boolean::class.java) as Boolean?
            } else {
                args.getSerializable("has_helpful") as? Boolean
            }
        } else {
            null
        }

        binding.imgBookmark.setImageResource(
            if (bookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark_inactive
        )
        updateHelpfulState()

        stepViewModel.logSolutionStepsViewed(subject, subSubject, SolutionViewMode.AllStep)

        // StateFlows always hold a value, so the pair is emitted at once and again when either
        // side changes. Collection stops with the view lifecycle.
        combine(
            stepViewModel.stepOptionState.asStateFlow(),
            stepViewModel.resultIndexState.asStateFlow(),
            ::Pair
        ).onEach(StepOptionCollector(binding, this)).launchIn(viewLifecycleOwner.lifecycleScope)

        binding.scrollView.setOnScrollChangeListener(ScrollVisibilityListener(this))

        binding.tvStepOption.setOnSafeClickListener {
            activity?.let { StepOptionBottomSheet().show(it.supportFragmentManager, StepOptionBottomSheet.TAG) }
        }
        binding.imgBack.setOnSafeClickListener {
            backCallback.handleOnBackPressed()
        }
        // The server toggles the mark; its reply flips the icon and tells the solution screen.
        binding.imgBookmark.setOnSafeClickListener {
            // Errors are swallowed, so a failed toggle leaves the icon and the bookmarked field
            // unchanged. This flow runs in the fragment's lifecycleScope, not the view's.
            stepViewModel.repository.toggleBookmark(stepViewModel.deviceIdLazy.value, solutionId)
                .onEach { if (it is SuccessResult<*>) StepsResponseHandler(this).handle(it.value as okhttp3.ResponseBody) }
                .catch { }
                .launchIn(lifecycleScope)
        }
        binding.tvTryOtherMethod.setOnSafeClickListener {
            activity?.let { TryOtherMethodBottomSheet(solution, showRedoLazy.value).show(it.supportFragmentManager, TryOtherMethodBottomSheet.TAG) }
        }
        binding.tvExplain.setOnSafeClickListener {
            activity?.let { UnderstoodBottomSheet(showRedoLazy.value, solution, true).show(it.supportFragmentManager, UnderstoodBottomSheet.TAG) }
        }
        binding.btnAskTutor.setOnSafeClickListener {
            startActivity(
                Intent(requireActivity(), AskHostActivity::class.java).apply {
                    putExtra(NavKey.KEY_SOLUTION_ID, solutionId)
                    putExtra(NavKey.KEY_SUBJECT, subject)
                    putExtra(NavKey.KEY_SUB_SUBJECT, subSubject)
                }
            )
        }
        binding.tvAskTutor.setOnSafeClickListener {
            startActivity(
                Intent(requireActivity(), AskHostActivity::class.java).apply {
                    putExtra(NavKey.KEY_SOLUTION_ID, solutionId)
                    putExtra(NavKey.KEY_SUBJECT, subject)
                    putExtra(NavKey.KEY_SUB_SUBJECT, subSubject)
                }
            )
        }
        // The icons change before the request is sent, so the choice shows at once whatever the
        // server replies.
        binding.imgLikeSolution.setOnSafeClickListener {
            helpful = true
            updateHelpfulState()
            submitHelpful(true)
        }
        binding.imgUnlikeSolution.setOnSafeClickListener {
            helpful = false
            updateHelpfulState()
            submitHelpful(false)
        }
        binding.imgScrollTop.setOnSafeClickListener {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        binding.viewButtonShowStep.setOnSafeClickListener {
            StepClickHandler(this, 1)(null)
        }
        binding.viewButtonPrevious.setOnSafeClickListener {
            StepClickHandler(this, 2)(null)
        }

        // The option, try-other-method and explain sheets answer with the StepClickHandler action
        // to run.
        parentFragmentManager.setFragmentResultListener(NavKey.SHEET_ACTION, viewLifecycleOwner) { _, result ->
            StepClickHandler(this, result.getInt(NavKey.KEY_ACTION))(null)
        }

        // On back, the current helpful and bookmark values are handed to the parent under
        // NavKey.REQUEST_KEY.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.setFragmentResult(NavKey.REQUEST_KEY, bundleOf(
                    NavKey.KEY_HELPFUL to helpful,
                    NavKey.KEY_BOOKMARK to bookmarked))
                // Disabling before re-dispatching makes the dispatcher pass over this callback.
                // The press then goes to the next callback or the activity default instead of
                // recursing here.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Records a tutor request under the current view mode, then offers the LIMIT_2 paywall.
     */
    fun checkStepLimit() {
        // The when has no else, so a new StepOption value needs its own branch here.
        val solutionViewType = when (stepViewModel.stepOptionState.value) {
            StepOption.ALL_STEP -> SolutionViewType.AllStep
            StepOption.SINGLE_STEP -> SolutionViewType.StepByStep
            StepOption.HINT -> SolutionViewType.Hint
        }

        stepViewModel.solutionTrackingManager.trackTutorAsked(
            subSubject,
            subject,
            solutionViewType
        )

        // If there is no paywall launcher, this call does nothing. A purchase opens the tutor
        // chat (StepClickHandler 17).
        paywallLauncher?.launchPaywall(PaywallPlacement.LIMIT_2, StepClickHandler(this, 17), false)
    }

    /**
     * Opens the explanation of the current step or hint; closing it ends the loading state.
     */
    fun showExplanation(wrapper: Any?, type: StepType) {
        val fragmentManager = childFragmentManager
        // DialogFragment.show commits a transaction, which throws once state is saved; in that
        // case no dialog opens and only the loading flag is cleared.
        if (isAdded && !fragmentManager.isStateSaved) {
            val dialog = StepsDialogFragment()
            // The step number is read from resultIndexState at call time, so the dialog explains
            // the step on screen now.
            dialog.arguments = bundleOf(
                "math_result_id" to solutionId,
                "result_index" to methodIndexLazy.value,
                "math_step_number" to stepViewModel.resultIndexState.value,
                "math_view_type" to type.value,
            )
            dialog.callback = StepsStateProvider(this, 9)
            dialog.show(fragmentManager, "ExplainDialogFragment")
        } else {
            isLoading = false
        }
    }

    /**
     * A deleted solution leaves the steps screen.
     */
    fun handleDeleteResult(result: Any?) {
        if (result is SuccessResult<*>) parentFragmentManager.popBackStack()
    }

    /**
     * Each server emission re-applies the local helpful value. A failure is caught silently, so
     * the choice already shown stays.
     */
    fun submitHelpful(isHelpful: Boolean) {
        val deviceId = stepViewModel.deviceIdLazy.value
        val request = RateHelpfulRequest(isHelpful)
        stepViewModel.submitSolutionFeedback(deviceId, solutionId, request)
            .onEach { updateHelpfulState() }
            .catch { }
            .launchIn(lifecycleScope)
    }

    fun updateHelpfulState() {
        // When a choice exists, exactly one of the like and unlike icons is selected.
        helpful?.let {
            binding.imgLikeSolution.isSelected = it
            binding.imgUnlikeSolution.isSelected = !it
        }
    }
}
