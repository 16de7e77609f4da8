package app.ui3

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import app.history.HistoryFragment
import app.history.HistoryTab

class ScrollListener(
  val type: Int,
  val parent: Any): OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when(type) {
      // Type 0 was RecyclerView's own FastScroller listener (thumb offsets and sizes), merged in
      // here by R8; the library keeps it, and nothing in the app builds this type.
      else -> {
        // Request the next page once the list can no longer scroll down.
        if (!recyclerView.canScrollVertically(1)) {
          val fragment = parent as HistoryFragment
          val viewModel = fragment.viewModel
          // Each scroll event at the bottom raises the page again while canLoadMore holds. The
          // bookmark tab never pages.
          if (viewModel.canLoadMore && viewModel.sortMode.value != HistoryTab.BOOKMARK) {
            val page = viewModel.page
            page.value = page.value + 1
          }
        }
      }
    }
  }
}
