/*
 * Lists solution steps in a RecyclerView, numbering rows from 1 and showing each method and
 * escaped result formula; a row's solution button reports its position to solutionClicked through
 * StepViewHolder and StepClickListener.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.history.DiffCallback
import app.model.ResultSolved
import app.util.escapeString
import com.lanvirix.android.mathsolver.databinding.StepItemBinding

class StepAdapter(val solutionClicked: (Int) -> Unit) : ListAdapter<Any, StepViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // Items must be ResultSolved; any other type throws here.
        val item = holder.adapter.getItem(position) as ResultSolved
        with(holder.binding) {
            tvCounter.text = (position + 1).toString()
            tvMethod.text = item.method
            vMath.formula = escapeString(item.result)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            StepViewHolder(this, it)
        }

    companion object {
        private val DIFF_CALLBACK = DiffCallback(2)
    }

}
