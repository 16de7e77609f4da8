/*
 * Holds one row's binding and sends clicks on its thumbnail to an ActionDispatcher built from the
 * adapter and this holder.
 */
package app.instructions

import app.binding.ActionDispatcher
import com.lanvirix.android.mathsolver.databinding.ItemInstructionBinding
import app.ui3.ViewHolderBase

class InstructionViewHolder(
    adapter: InstructionAdapter, val binding: ItemInstructionBinding
) : ViewHolderBase(binding.root) {
    companion object {
        const val ZERO_INDEX = 0
    }

    init {
        val onClick = ActionDispatcher(9, adapter, this)
        binding.imgThumbnail.setOnClickListener { onClick(it) }
    }
}
