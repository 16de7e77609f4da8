package app.chat

import adapter.ExplanationAdapter
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.history.DiffCallback
import app.model.ResultSolved
import app.util.Utils
import com.lanvirix.android.mathsolver.databinding.StepItemBinding

class StepAdapter(val solutionClicked: (Int) -> Unit) : ExplanationAdapter(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // Every item must be a ResultSolved; any other type throws here.
        val item = holder.adapter.getItem(position) as ResultSolved
        with(holder.binding) {
            // One-based counter: position 0 shows "1".
            tvCounter.text = (position + 1).toString()
            tvMethod.text = item.method
            // The result is escaped before rendering; raw text is never passed to the formula
            // view.
            vMath.setFormula(Utils.escapeString(item.result))
        }
    }

    override fun createViewHolder(parent: RecyclerView) =
        StepItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            StepViewHolder(this, it)
        }

    companion object {
        private val DIFF_CALLBACK = DiffCallback(2)
    }

}
