/*
 * Row holder for the history list that turns taps on the bookmark icon, the selection icon and the
 * row body into adapter callbacks carrying the item's id, or an empty id when the item has none. A
 * tap on the body selects the item while the adapter is in selection mode and opens it otherwise.
 */
package app.history

import androidx.recyclerview.widget.RecyclerView
import com.lanvirix.android.mathsolver.databinding.ItemHistoryBinding

class BookmarkViewHolder(
    val adapter: HistoryAdapter,
    val binding: ItemHistoryBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // -1 means the holder is no longer bound to an item
        binding.imgBookmark.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so a row
            // shifted by list updates still reports its current item.
            if (bindingAdapterPosition != -1) {
                adapter.onItemBookmarkToggled(adapter.getItem(bindingAdapterPosition).id.orEmpty())
            }
        }

        binding.imgSelected.setOnClickListener {
            if (bindingAdapterPosition != -1) {
                adapter.onItemSelected(adapter.getItem(bindingAdapterPosition).id.orEmpty())
            }
        }

        binding.viewContent.setOnClickListener {
            if (bindingAdapterPosition != -1) {
                adapter.getItem(bindingAdapterPosition).id.orEmpty().let {
                    if (adapter.selectionMode) {
                        adapter.onItemSelected(it)
                    } else {
                        adapter.onItemClicked(it)
                    }
                }
            }
        }
    }
}
