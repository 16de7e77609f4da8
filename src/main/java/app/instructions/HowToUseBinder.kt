/*
 * Builds a FragmentHowToUseBinding from an already inflated screen by finding the back button and
 * then the instructions RecyclerView by id. The root view must be a ConstraintLayout and is passed
 * to the binding twice.
 */
package app.instructions

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentHowToUseBinding

object HowToUseBinder : Function1<View, FragmentHowToUseBinding> {
    override fun invoke(p1: View): FragmentHowToUseBinding {
        // id is reassigned before each lookup so that, when one returns null, the exception below
        // names the resource that was missing rather than an earlier one.
        var id = R.id.imgBack
        val imgBack = ViewBindings.findChildViewById<AppCompatImageButton>(p1, id)
        if (imgBack != null) {
            id = R.id.instructionsRecyclerView
            val instructionsRecyclerView1 = ViewBindings.findChildViewById<RecyclerView>(p1, id)
            if (instructionsRecyclerView1 != null) {
                return FragmentHowToUseBinding(
                    (p1 as ConstraintLayout), imgBack,
                    instructionsRecyclerView1, p1
                )
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(p1.resources.getResourceName(id)))
    }
}
