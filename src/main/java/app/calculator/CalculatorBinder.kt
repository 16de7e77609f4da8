package app.calculator

import J8.FunctionReferenceBase
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvirix.android.mathsolver.ui.widget.NonSwipeAbleViewPager
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings as ViewBinder
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorBinding

/**
 * The views are looked up in a fixed order, and binding succeeds only when all three are found.
 */
object CalculatorBinder : FunctionReferenceBase(1,
    FragmentCalculatorBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/lanvirix/android/mathsolver/databinding/FragmentCalculatorBinding;",
    0
), Function1<View, FragmentCalculatorBinding> {
    override fun invoke(p0: View): FragmentCalculatorBinding {
        // Tracks the id of the view being looked up, for the error message.
        var id = 2131362129
        val imageView = ViewBinder.findChildViewById(2131362129, p0) as AppCompatImageView?
        if (imageView != null) {
            id = 2131362406
            val tabLayout = ViewBinder.findChildViewById(2131362406, p0) as TabLayout?
            if (tabLayout != null) {
                id = 2131362653
                val viewPager = ViewBinder.findChildViewById(2131362653, p0) as NonSwipeAbleViewPager?
                if (viewPager != null) {
                    return FragmentCalculatorBinding((p0 as ConstraintLayout), imageView, tabLayout, viewPager)
                }
            }
        }
        // The id holds the first view that was not found, so the error names exactly that view's
        // resource.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
