/*
 * Dispatches one click listener whose job is fixed at construction by caseIndex. Cases 0 and 1
 * enter and leave selection mode by hiding or showing the activity's tab layout, flipping the
 * adapter's flag, rebinding every row and swapping the two button groups. Case 2 clears every
 * mark, cases 3 and 4 open a confirmation dialog that runs a HistorySyncAction, and the remaining
 * cases switch the view model's tab.
 */
package app.history

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.lanvirix.android.mathsolver.ui.main.MainActivity

class HistoryActionHandler(
    val fragment: HistoryFragment,
    val caseIndex: Int
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (caseIndex) {
            // Enter selection mode
            0 -> {
                val binding = fragment.binding
                val activity = fragment.activity as? MainActivity
                activity?.setTabLayoutVisible(false)
                val adapter = fragment.adapter
                // Must be set before notifyDataSetChanged, because onBindViewHolder reads
                // selectionMode to decide whether each row shows its selection mark.
                adapter.selectionMode = true
                adapter.notifyDataSetChanged()
                binding.groupEdit.isVisible = true
                // isInvisible keeps groupInit's layout space while hidden, unlike leaving the
                // mode, where groupEdit is removed with isGone.
                binding.groupInit.isInvisible = true
            }

            // Leave selection mode
            1 -> {
                val binding = fragment.binding
                val activity = fragment.activity as? MainActivity
                activity?.setTabLayoutVisible(true)
                val adapter = fragment.adapter
                adapter.selectionMode = false
                adapter.notifyDataSetChanged()
                binding.groupInit.isVisible = true
                binding.groupEdit.isGone = true
            }

            // Clear the selection of every item
            2 -> {
                val viewModel = fragment.viewModel
                // Passes a copy of each bookmark with isSelected false, so the rows stay and only
                // their marks are dropped.
                viewModel.updateItems(viewModel.bookmarks.value.map { it.copy(isSelected = false) })
            }

            3 -> {
                // With a count of zero nothing happens; otherwise a confirmed dialog runs
                // HistorySyncAction case 1, which deletes the selected entries.
                if (fragment.viewModel.selectedCount.value != 0) {
                    fragment.showConfirmDialog(HistorySyncAction(fragment, 1))
                }
            }

            4 -> fragment.showConfirmDialog(HistorySyncAction(fragment, 0))

            // Cases 5 and above, and negative ones, only change the tab, with 5 choosing HISTORY
            // and all others BOOKMARK.
            5 -> fragment.viewModel.selectTab(HistoryTab.HISTORY)

            else -> fragment.viewModel.selectTab(HistoryTab.BOOKMARK)
        }
    }
}
