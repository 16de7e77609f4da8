/*
 * Holds one step row's binding and wires its solution button to StepClickListener once, at
 * creation.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import com.lanvirix.android.mathsolver.databinding.StepItemBinding

class StepViewHolder(
    val adapter: StepAdapter,
    val binding: StepItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.bSolution.setOnClickListener(StepClickListener(this, adapter))
    }


}
