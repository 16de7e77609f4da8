package app.history

import com.lanvirix.android.mathsolver.databinding.ItemHistoryBinding
import app.view.setOnClick
import app.ui3.r0_2

class BookmarkViewHolder(
    private val adapter: HistoryAdapter,
    private val binding: ItemHistoryBinding,
) : r0_2(binding.root) {

    init {
        // -1 means the holder is no longer bound to an item
        binding.imgBookmark.setOnClick {
            // Each listener repeats the -1 check, since the holder may be unbound by the time of
            // the click.
            if (c() != -1) {
                adapter.onItemBookmarkToggled(adapter.getItem(c()).id.orEmpty())
            }
        }

        binding.imgSelected.setOnClick {
            if (c() != -1) {
                adapter.onItemSelected(adapter.getItem(c()).id.orEmpty())
            }
        }

        binding.viewContent.setOnClick {
            if (c() != -1) {
                // A null id is sent as an empty string.
                adapter.getItem(c()).id.orEmpty().let {
                    // In selection mode a tap selects the item and does not open it.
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
