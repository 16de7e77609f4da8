package app.chat

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import app.callback.ResultCallback
import app.internal.FunctionReferenceBase
import app.steps.StepsFragment
import app.network.ActivityUtils
import app.scan.ScanLambda

class StepsResultOpener(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // p1 must be a Number, and it is used as an index into resultSolved.
        val index = (p1 as Number).toInt()
        val fragment = receiver as SolutionFragment

        // The listener is registered before any of the checks below, so it stays in place even
        // when no screen is opened.
        fragment.q().e0("steps_request", fragment, ResultCallback(18, fragment))

        val mathResult = fragment.mathResult
        if (mathResult == null) {
            return Unit
        }

        val resultSolved = mathResult.resultSolved
        if (resultSolved == null) {
            return Unit
        }

        // An index that is out of range returns Unit quietly instead of throwing.
        val resultSolved1 = resultSolved.getOrNull(index)
        if (resultSolved1 == null) {
            return Unit
        }

        val activity: FragmentActivity? = fragment.m()

        // Only a SolutionActivity host can show the steps screen; any other host or a null
        // activity does nothing.
        val solutionActivity = if (activity is SolutionActivity) activity else null
        if (solutionActivity == null) {
            return Unit
        }

        val str = fragment.mathResult?.id

        val bool = fragment.hasBookmark
        val bool2 = fragment.mathResult?.isHelpful
        val z: Boolean = fragment.redoAllowed.value
        // Only version 3 sets the new practice mode flag; a null mathResult gives false.
        val z2 = fragment.mathResult?.version == 3
        val ord1 = fragment.subjectKind.ordinal
        val ord2 = fragment.subCategoryKind.ordinal

        val newInstance = StepsFragment()

        val bundle = Bundle()
        bundle.putParcelable("result_solved", resultSolved1)
        bundle.putString("math_result_id", str)
        bundle.putBoolean("has_Bookmark", bool)
        // Stored with putSerializable because the value is a nullable Boolean, so an unknown state
        // stays null instead of becoming false.
        bundle.putSerializable("has_helpful", bool2)
        bundle.putBoolean("is_show_redo", z)
        bundle.putInt("result_index", index)
        bundle.putBoolean("is_new_practice_mode", z2)
        // Ordinals are stored, so the enum declaration order must stay stable for the readers of
        // this Bundle.
        bundle.putInt("subject_ordinal", ord1)
        bundle.putInt("subject_sub_category_ordinal", ord2)

        newInstance.X(bundle)

        ActivityUtils.replaceFragment(solutionActivity, 2131362091, newInstance, true, ScanLambda(5))
        return Unit
    }
}
