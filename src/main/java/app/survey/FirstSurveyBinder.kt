/*
 * Builds the survey screen's binding from a view that is already inflated, so it never inflates
 * anything itself. Each required child is looked up by resource ID in a fixed order, and the first
 * one missing stops the build with a NullPointerException that carries that ID's resource name.
 * The root must be a ConstraintLayout and the second child found must be a RecyclerView, or a
 * ClassCastException follows. The one shared instance is the binder function that
 * FirstSurveyFragment hands to FragmentViewBindingProperty.
 */
package app.survey

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.FragmentFirstSurveyBinding as FirstSurveyBinding

/**
 * Has no fields, so every call depends only on the view it is given.
 */
class FirstSurveyBinder private constructor() : (View) -> FirstSurveyBinding {
    override fun invoke(p1: View): FirstSurveyBinding {
        val p0 = p1
        val view = ViewBindings.findChildViewById<View>(p0, 2131361894)
        if (view != null) {
            val view2 = ViewBindings.findChildViewById<View>(p0, 2131362327)
            return if (view2 == null) {
                // The throw inside let ends this branch, so the if-expression only yields a
                // binding from the innermost else.
                p0.resources.getResourceName(2131362327).let { str3 ->
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(str3)
                    )
                }
            } else {
                val view3 = ViewBindings.findChildViewById<View>(p0, 2131362476)
                if (view3 == null) {
                    p0.resources.getResourceName(2131362476).let { str ->
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(str)
                        )
                    }
                } else {
                    val view4 = ViewBindings.findChildViewById<View>(p0, 2131362537)
                    if (view4 == null) {
                        p0.resources.getResourceName(2131362537).let { str2 ->
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(str2)
                            )
                        }
                    } else {
                        // These casts run only after all lookups succeed, so a missing child is
                        // reported before a wrongly typed root.
                        FirstSurveyBinding(
                            p0 as ConstraintLayout,
                            view,
                            view2 as RecyclerView
                        )
                    }
                }
            }
        } else {
            p0.resources.getResourceName(2131361894).let { str2 ->
                throw NullPointerException(
                    "Missing required view with ID: ".plus(str2)
                )
            }
        }
    }

    companion object {
        /**
         * The private constructor makes this the only instance.
         */
        val instance: FirstSurveyBinder = FirstSurveyBinder()
    }
}
