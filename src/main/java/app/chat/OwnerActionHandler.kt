/*
 * Runs the solution screen's actions as one function object: caseIndex picks the branch and arg
 * carries its input. Cases 0 to 4 ignore arg. They leave with a retake result, redo the solve,
 * open the graph sheet or open the tutor sheet. Case 5 fills the result Bundle for cases 0 and 2.
 * Cases 6 to 10 and else take a MathResult or an error message and update views and analytics.
 * owner.mathResult is written by 6, 8 and 10 and read by 3 and 5.
 */
package app.chat

import analytics.AnalyticsParam
import analytics.SolutionEvent
import analytics.SolutionViewType
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.graph.GraphFragment
import app.model.MathResult
import app.models.AnalyticsLogger
import app.network.setResultWithExtras
import app.scan.ScanLambda
import kotlinx.coroutines.launch
import scan.ScanEvent
import scan.ScanParam

// Runs one of the solution screen's actions, chosen by caseIndex
class OwnerActionHandler(
    private val owner: SolutionFragment, private val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * Each case casts arg to what it needs: a Bundle for 5, a MathResult or null for 6, 8 and 10,
     * and a non-null String for 7, 9 and else; a mismatch throws.
     */
    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                // A nested handler with case 5 is passed to setResultWithExtras, so that case
                // supplies the extras before the screen is popped.
                owner.activity?.setResultWithExtras(OwnerActionHandler(owner, 5))
                owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val tracker = owner.viewModel.solutionTrackingManager
                val userState = tracker.analyticsContext
                // Redo is logged before any check, so it is recorded even when neither a file nor
                // LaTeX is present and nothing else happens.
                tracker.analyticsLogger.logEvent(
                    SolutionEvent.SOLUTION_REDO_TAKEN,
                    AnalyticsLogger.buildParams(
                        AnalyticsParam.SUBJECT to owner.subjectKind.value,
                        AnalyticsParam.SUB_SUBJECT to owner.subCategoryKind.value,
                        AnalyticsParam.USER_TYPE to userState.userType.value,
                        AnalyticsParam.IS_AUTHEN to userState.isAuthentication.value
                    )
                )
                // A file wins: the screen closes with a ScanLambda(6) result; only without one
                // does the LaTeX path show loading and launch ScanRequestCoroutine.
                if (owner.fileUri != null) {
                    owner.activity?.setResultWithExtras { ScanLambda(6)(this) }
                    owner.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else if (owner.latexText != null) {
                    owner.showLoading(owner.binding)
                    owner.lifecycleScope.launch(block = ScanRequestCoroutine(owner, true))
                }
            }
            2 -> {
                owner.activity?.setResultWithExtras(OwnerActionHandler(owner, 5))
                owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val tracker = owner.viewModel.solutionTrackingManager
                val userState = tracker.analyticsContext
                tracker.analyticsLogger.logEvent(
                    SolutionEvent.SOLUTION_GRAPH_VIEWED,
                    AnalyticsLogger.buildParams(
                        AnalyticsParam.SUBJECT to owner.subjectKind.value,
                        AnalyticsParam.SUB_SUBJECT to owner.subCategoryKind.value,
                        AnalyticsParam.USER_TYPE to userState.userType.value,
                        AnalyticsParam.IS_AUTHEN to userState.isAuthentication.value
                    )
                )
                // The graph view is logged even when no result exists yet, in which case no sheet
                // opens.
                val result = owner.mathResult
                if (result != null) {
                    val graphFragment = GraphFragment()
                    // The result travels as a Parcelable under ARG_MATH_RESULT.
                    graphFragment.arguments = Bundle(0).apply {
                        putParcelable("ARG_MATH_RESULT", result)
                    }
                    graphFragment.show(owner.childFragmentManager, GraphFragment::class.java.simpleName)
                }
            }
            4 -> {
                owner.viewModel.solutionTrackingManager.trackTutorAsked(
                    owner.subCategoryKind,
                    owner.subjectKind,
                    SolutionViewType.Solution
                )
                ContainerFragment().show(owner.childFragmentManager, ContainerFragment::class.java.simpleName)
            }
            5 -> {
                // math_result_id is null when no result has been set.
                val bundle = arg as Bundle
                bundle.putBoolean("is_retake", true)
                bundle.putString("math_result_id", owner.mathResult?.id)
                bundle.putBoolean("has_bookmark", owner.hasBookmark)
            }
            6 -> {
                // Stores and shows the result with no tracking, unlike cases 8 and 10.
                val result = arg as MathResult?
                owner.mathResult = result
                owner.showSolution(owner.binding, result)
            }
            7 -> {
                val message = arg as String
                // Shows error then message with no failure tracking, unlike case 9 and else.
                owner.showError(owner.binding)
                owner.showMessage(owner.binding.root, message)
            }
            8 -> {
                owner.mathResult = arg as MathResult?
                owner.showSolution(owner.binding, owner.mathResult)
                val viewModel = owner.viewModel
                val subject = owner.subjectKind
                val preferences = viewModel.localRepository.preferences
                // The flag defaults to false, so the first completion logs SCAN_FINISHED and every
                // later one SCAN_FINISHED_AGAIN.
                val hasFinishedScanning =
                    preferences.getBoolean("has_finished_scanning", false)
                val scanTracker = viewModel.scanTrackingManager
                if (!hasFinishedScanning) {
                    val editor = preferences.edit()
                    editor.putBoolean("has_finished_scanning", true)
                    // commit writes synchronously, so the next completion already reads true.
                    editor.commit()
                    val userState = scanTracker.analyticsContext
                    scanTracker.analyticsLogger.logEvent(
                        ScanEvent.SCAN_FINISHED,
                        AnalyticsLogger.buildParams(
                            ScanParam.SUBJECT to subject.value,
                            ScanParam.USER_TYPE to userState.userType.value,
                            ScanParam.IS_AUTHEN to userState.isAuthentication.value
                        )
                    )
                } else {
                    val userState = scanTracker.analyticsContext
                    scanTracker.analyticsLogger.logEvent(
                        ScanEvent.SCAN_FINISHED_AGAIN,
                        AnalyticsLogger.buildParams(
                            ScanParam.SUBJECT to subject.value,
                            ScanParam.USER_TYPE to userState.userType.value,
                            ScanParam.IS_AUTHEN to userState.isAuthentication.value
                        )
                    )
                }
                owner.viewModel.trackSolutionFinished(owner.subjectKind, owner.subCategoryKind)
            }
            9 -> {
                val message = arg as String
                // Same as else, except the message appears before the error state.
                owner.viewModel.trackSolutionFailed(owner.subjectKind, owner.subCategoryKind)
                owner.showMessage(owner.binding.root, message)
                owner.showError(owner.binding)
            }
            10 -> {
                owner.mathResult = arg as MathResult?
                owner.showSolution(owner.binding, owner.mathResult)
                // Like case 8 without the scan-finished events.
                owner.viewModel.trackSolutionFinished(owner.subjectKind, owner.subCategoryKind)
            }
            else -> {
                val message = arg as String
                // Any caseIndex outside 0 to 10 lands here as a failure.
                owner.viewModel.trackSolutionFailed(owner.subjectKind, owner.subCategoryKind)
                owner.showError(owner.binding)
                owner.showMessage(owner.binding.root, message)
            }
        }
    }
}
