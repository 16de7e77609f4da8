package app.ui.calculatordraw

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings as ViewBinder
import com.lanvirix.android.mathsolver.ui.widget.DrawZoomView
import com.lanvirix.android.mathsolver.ui.widget.MathView
import com.google.android.material.imageview.ShapeableImageView
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding
import reflection.FunctionReferenceBase

/**
 * Function reference to CalculatorDrawBinding.bind, exposed as a (View) -> CalculatorDrawBinding;
 * the descriptor string gives that bind signature.
 */
class DrawBindingFactory : FunctionReferenceBase(1, CalculatorDrawBinding::class.java, "bind",
        "bind(Landroid/view/View;)Lcom/lanvirix/android/mathsolver/databinding/FragmentCalculatorDrawBinding;",
        0), (View) -> CalculatorDrawBinding
{
    override fun invoke(view: View): CalculatorDrawBinding
    {
        // Holds the id of the view being looked up, reported when it is missing
        var id = 2131361896
        // Each lookup sets id before it runs, so an early return leaves id naming the first
        // missing view.
        run {
            val btnDelete = ViewBinder.findChildViewById(2131361896, view) as ShapeableImageView? ?: return@run
            id = 2131361898
            val btnEraser = ViewBinder.findChildViewById(2131361898, view) as ShapeableImageView? ?: return@run
            id = 2131361901
            val btnPaint = ViewBinder.findChildViewById(2131361901, view) as ShapeableImageView? ?: return@run
            id = 2131361904
            val btnRedo = ViewBinder.findChildViewById(2131361904, view) as ShapeableImageView? ?: return@run
            id = 2131361909
            val btnUndo = ViewBinder.findChildViewById(2131361909, view) as ShapeableImageView? ?: return@run
            id = 2131361997
            val zoomView = ViewBinder.findChildViewById(2131361997, view) as DrawZoomView? ?: return@run
            id = 2131362096
            // The guideline must exist but is not passed to the binding.
            ViewBinder.findChildViewById(2131362096, view) as Guideline? ?: return@run
            id = 2131362150
            val progressBar = ViewBinder.findChildViewById(2131362150, view) as ProgressBar? ?: return@run
            id = 2131362220
            val mathView = ViewBinder.findChildViewById(2131362220, view) as MathView? ?: return@run
            id = 2131362507
            val firstText = ViewBinder.findChildViewById(2131362507, view) as AppCompatTextView? ?: return@run
            id = 2131362551
            val secondText = ViewBinder.findChildViewById(2131362551, view) as AppCompatTextView? ?: return@run
            id = 2131362608
            // These three lookups have no cast, so any View type is accepted.
            val firstView = ViewBinder.findChildViewById(2131362608, view) ?: return@run
            id = 2131362609
            val secondView = ViewBinder.findChildViewById(2131362609, view) ?: return@run
            id = 2131362635
            val thirdView = ViewBinder.findChildViewById(2131362635, view) ?: return@run

            // The root must be a ConstraintLayout; any other type throws ClassCastException.
            val root = view as ConstraintLayout
            return CalculatorDrawBinding(root, btnDelete, btnEraser, btnPaint, btnRedo,
                    btnUndo, zoomView, progressBar, mathView, firstText, secondText, firstView,
                    secondView, thirdView)
        }
        // Reached only when a lookup returned null; the resource name makes the error readable.
        val resourceName = view.resources.getResourceName(id)
        // A missing view fails with NullPointerException instead of producing a partial binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object
    {
        // Shared instance, exposed as a static field for Java callers.
        @JvmField
        val instance = DrawBindingFactory()
    }
}
