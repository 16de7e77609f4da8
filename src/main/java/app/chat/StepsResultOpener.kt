/*
 * Opens StepsFragment for one entry of the fragment's solved results. It first registers the
 * fragment for the "steps_request" result. It then returns silently if there is no result, no
 * solved list, no entry at the index, or a host that is not a SolutionActivity. Otherwise it packs
 * the chosen method and the fragment's state into arguments and swaps the new fragment into the
 * activity's container.
 */
package app.chat

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import app.steps.StepsFragment
import app.network.replaceFragment
import app.scan.ScanLambda

/**
 * Opens the steps screen for the solution method at the tapped row of the fragment's list.
 */
class StepsResultOpener(val fragment: SolutionFragment) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // Registered before the guards, so it is set even when nothing opens; a later call with
        // the same key replaces this listener.
        fragment.parentFragmentManager.setFragmentResultListener("steps_request", fragment, fragment::onStepsResult)

        val mathResult = fragment.mathResult
        if (mathResult == null) {
            return
        }

        val resultSolved = mathResult.resultSolved
        if (resultSolved == null) {
            return
        }

        // getOrNull turns a negative or too-large index into null; for example, index 3 on a
        // three-item list returns here.
        val solvedMethod = resultSolved.getOrNull(index)
        if (solvedMethod == null) {
            return
        }

        val activity: FragmentActivity? = fragment.activity

        val solutionActivity = if (activity is SolutionActivity) activity else null
        if (solutionActivity == null) {
            return
        }

        val solutionId = fragment.mathResult?.id

        val hasBookmark = fragment.hasBookmark
        val isHelpful = fragment.mathResult?.isHelpful
        val showRedo = !fragment.hideRedo
        // True only when version is exactly 3.
        val isNewPracticeMode = fragment.mathResult?.version == 3
        val subjectOrdinal = fragment.subjectKind.ordinal
        val subCategoryOrdinal = fragment.subCategoryKind.ordinal

        val newInstance = StepsFragment()

        val bundle = Bundle()
        bundle.putParcelable("result_solved", solvedMethod)
        bundle.putString("math_result_id", solutionId)
        bundle.putBoolean("has_Bookmark", hasBookmark)
        // isHelpful may be null, and putSerializable stores that null as is.
        bundle.putSerializable("has_helpful", isHelpful)
        bundle.putBoolean("is_show_redo", showRedo)
        bundle.putInt("result_index", index)
        bundle.putBoolean("is_new_practice_mode", isNewPracticeMode)
        bundle.putInt("subject_ordinal", subjectOrdinal)
        bundle.putInt("subject_sub_category_ordinal", subCategoryOrdinal)

        newInstance.arguments = bundle

        solutionActivity.replaceFragment(2131362091, newInstance, true) { ScanLambda(5)(this) }
        return
    }
}
