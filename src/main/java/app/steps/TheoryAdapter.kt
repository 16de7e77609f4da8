package app.steps

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings as ViewBinder
import com.lanvirix.android.mathsolver.databinding.ItemTheoryBinding as ActivitySplashBinding
import app.model.Theory
import app.util.Utils
import app.ui3.ViewHolderBase
import app.ui3.ExplanationAdapter
import app.history.DiffCallback
import com.lanvirix.android.mathsolver.ui.widget.MathStepView
import np.NPFog

class TheoryAdapter(diffCallback: DiffCallback) : 
    ExplanationAdapter(diffCallback) {
    
    companion object {
        val diffCallback = DiffCallback(3)
    }
    
    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        // Assumes every holder is a TheoryViewHolder and every item a Theory; anything else throws
        // ClassCastException.
        val theoryHolder = holder as TheoryViewHolder
        val theory = getItem(position) as Theory
        
        theoryHolder.binding.apply {
            tvTheory.text = theory.theory
            mvDefinition.setFormula(Utils.escapeString(theory.definition))
        }
    }
    
    override fun onCreateViewHolder(recyclerView: RecyclerView): ViewHolderBase {
        val inflator = LayoutInflater.from(recyclerView.context)
        val view = inflator.inflate(NPFog.d(2135187670), recyclerView, false)
        
        // Tracks the child being looked up, so the exception names the first one that is missing.
        var id = 2131362567
        
        val theoryView = ViewBinder.findChildViewById<AppCompatTextView>(2131362567, view)
        if (theoryView != null) {
            id = 2131362568
            val definitionView = ViewBinder.findChildViewById<MathStepView>(2131362568, view)
            if (definitionView != null) {
                val binding = ActivitySplashBinding(view as ConstraintLayout, theoryView, definitionView)
                return TheoryViewHolder(binding)
            }
        }
        
        // Reached only when a required child view is absent from the inflated layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
