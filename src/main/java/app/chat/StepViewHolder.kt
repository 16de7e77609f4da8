package app.chat

import app.ui3.ViewHolderBase
import com.lanvirix.android.mathsolver.databinding.StepItemBinding

class StepViewHolder(
    val adapter: StepAdapter,
    val binding: StepItemBinding
) : ViewHolderBase(binding.root) {

    init {
        // One listener per holder; it reads the position at click time, so rebinding needs no new
        // listener.
        binding.bSolution.setOnClickListener(StepClickListener(this, adapter))
    }


}
