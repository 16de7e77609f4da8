/*
 * Lazy initializer for StepsFragment values, where caseIndex picks what invoke produces: the
 * solved result, id, index, flags or ordinals from the fragment arguments, or lookups built from
 * the fragment's resolved ordinals. When the fragment has no arguments, the argument branches fall
 * back to null, an empty string, 0 or false. Any other index clears the fragment's loading flag
 * and returns Unit.
 */
package app.steps

import android.os.Build
import android.os.Parcelable
import app.model.ResultSolved
import app.models.Course
import app.models.CourseLookup
import app.models.SubjectLookup
import app.models.Topic

class StepsStateProvider(
    val fragment: StepsFragment,
    val caseIndex: Int
) : () -> Any? {
    
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
val bundle = fragment.arguments
                if (bundle != null) {
                    // The typed getParcelable overload exists from TIRAMISU on; older versions use
                    // the untyped call with a safe cast, which gives null on a type mismatch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("result_solved", ResultSolved::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("result_solved") as? ResultSolved
                    }
                } else {
                    null
                }
            }
            1 -> {
fragment.arguments?.getString("math_result_id") ?: ""
            }
            2 -> {
fragment.arguments?.getInt("result_index")
                    ?: 0
            }
            3 -> {
fragment.arguments?.getBoolean("is_show_redo")
                    ?: false
            }
            4 -> {
fragment.arguments?.getBoolean("is_new_practice_mode")
                    ?: false
            }
            5 -> {
fragment.arguments?.getInt("subject_ordinal")
            }
            6 -> {
fragment.arguments?.getInt("subject_sub_category_ordinal")
            }
            7 -> {
CourseLookup.of(fragment.subjectOrdinalLazy.value)
            }
            8 -> {
SubjectLookup.of(fragment.subCategoryOrdinalLazy.value)
            }
            else -> {
fragment.isLoading = false
                Unit
            }
        }
    }
}
