package app.paywall

import androidx.recyclerview.widget.RecyclerView
import app.util.setOnSafeClickListener
import com.lanvirix.android.mathsolver.databinding.ItemProductBinding as ItemHistoryBinding

class ProductViewHolder(private val adapter: ProductAdapter, val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnSafeClickListener {
            adapter.onSelectionChanged(bindingAdapterPosition)
        }
    }
    companion object {
        const val ITEM_TYPE = 0
    }
}
