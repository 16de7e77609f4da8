package app.ui3

import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryFragment
import app.history.HistoryTab

class ScrollListener(
  val type: Int,
  val parent: Any): ScrollListenerBase() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when(type) {
      0 -> {
        val paywallFragment = parent as PaywallFragment
        val horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset()
        val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
        val verticalScrollRange = paywallFragment.recyclerView.computeVerticalScrollRange()
        val viewHeight = paywallFragment.viewHeight
        with(paywallFragment) {
          // Scrolls only if the content exceeds the view and the view is at least minThumbSize.
          verticalScrollable = verticalScrollRange - viewHeight > 0 && viewHeight >= minThumbSize
          val horizontalScrollRange = paywallFragment.recyclerView.computeHorizontalScrollRange()
          val viewWidth = paywallFragment.viewWidth
          val canScrollHorizontally = horizontalScrollRange - viewWidth > 0 && viewWidth >= minThumbSize
          horizontalScrollable = canScrollHorizontally
          if (verticalScrollable || canScrollHorizontally) {
            if (verticalScrollable) {
              // Scales the viewport centre to view height. With viewHeight 1000, offset 500 and
              // range 4000: (500 + 500) * 1000 / 4000 = 250.
              thumbVerticalOffset =
                ((viewHeight / 2f + verticalScrollOffset) * viewHeight / verticalScrollRange).toInt()
              // Integer division, capped at viewHeight. With height 1000 and range 4000, the thumb
              // is 1000 * 1000 / 4000 = 250.
              thumbVerticalSize =
                viewHeight.coerceAtMost(viewHeight * viewHeight / verticalScrollRange)
            }
            if (horizontalScrollable) {
              thumbHorizontalOffset =
                ((viewWidth / 2f + horizontalScrollOffset) * viewWidth / horizontalScrollRange).toInt()
              thumbHorizontalSize =
                viewWidth.coerceAtMost(viewWidth * viewWidth / horizontalScrollRange)
            }
            // Switches to state 1 only from 0 or 1; any other state is left unchanged.
            if (scrollbarState == 0 || scrollbarState == 1) {
              setState(1)
            }
          } else if (scrollbarState != 0) {
            setState(0)
          }
        }
      }
      else -> {
        // Request the next page once the list can no longer scroll down.
        if (!recyclerView.canScrollVertically(1)) {
          val fragment = parent as HistoryFragment
          val viewModel = fragment.viewModel
          // Each scroll event at the bottom raises the page again while canLoadMore holds. The
          // bookmark tab never pages.
          if (viewModel.canLoadMore && viewModel.selectedSort.value != HistoryTab.BOOKMARK) {
            val page = viewModel.page
            page.value = page.value + 1
          }
        }
      }
    }
  }
}
