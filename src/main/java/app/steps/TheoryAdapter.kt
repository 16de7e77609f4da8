/*
 * Shows a list of Theory entries in a RecyclerView, each as plain theory text above its definition
 * formula, which is escaped before it reaches the MathStepView. onCreateViewHolder inflates the
 * item layout and binds its two child views by id, failing fast if either is absent.
 * onBindViewHolder then fills them for each position.
 */
package app.steps

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.ItemTheoryBinding
import app.model.Theory
import app.util.escapeString
import app.history.DiffCallback
import com.lanvirix.android.mathsolver.ui.widget.MathStepView
import np.NPFog

class TheoryAdapter(diffCallback: DiffCallback) : 
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    
    companion object {
        /**
         * A single shared DiffCallback instance that callers can pass to the constructor.
         */
        val diffCallback = DiffCallback(3)
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume every item is a Theory and every holder came from onCreateViewHolder,
        // and anything else throws ClassCastException.
        val theoryHolder = holder as TheoryViewHolder
        val theory = getItem(position) as Theory
        
        theoryHolder.binding.apply {
            tvTheory.text = theory.theory
            mvDefinition.formula = escapeString(theory.definition)
        }
    }
    
    override fun onCreateViewHolder(recyclerView: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflator = LayoutInflater.from(recyclerView.context)
        val view = inflator.inflate(NPFog.d(2135187670), recyclerView, false)
        
        // id tracks the view being looked up, so the error names the first missing one, for
        // example the definition id when only the theory text view is found.
        var id = 2131362567
        
        val theoryView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362567)
        if (theoryView != null) {
            id = 2131362568
            val definitionView = ViewBindings.findChildViewById<MathStepView>(view, 2131362568)
            if (definitionView != null) {
                val binding = ItemTheoryBinding(view as ConstraintLayout, theoryView, definitionView)
                return TheoryViewHolder(binding)
            }
        }
        
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
