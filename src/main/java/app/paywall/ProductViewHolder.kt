package app.paywall

import androidx.recyclerview.widget.RecyclerView
import app.util.setOnSafeClickListener
import com.lanvirix.android.mathsolver.databinding.ItemProductBinding
import app.binding.ActionDispatcher

class ProductViewHolder(private val adapter: ProductAdapter, val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Marks the tapped row as the selected one, redraws both rows, then reports the position.
        itemView.setOnSafeClickListener { ActionDispatcher(10, adapter, this)(it) }
    }
    companion object {
        const val ITEM_TYPE = 0
    }
}
