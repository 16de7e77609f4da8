package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.latex.formatLatex
import app.model.MathResult
import app.ui.gone
import app.ui.show
import com.lanvirix.android.mathsolver.databinding.ItemHistoryBinding
import com.bumptech.glide.Glide

/**
 * Each row shows either a scanned image or a formula. Both flags below are read only while
 * binding, so changing them needs a rebind to take effect.
 */
class HistoryAdapter(
    private val onItemClicked: SolutionObserver,
    private val onItemSelected: SolutionObserver,
    private val onItemBookmarkToggled: SolutionObserver,
) : ListAdapter<MathResult, BookmarkViewHolder>(DIFF_CALLBACK) {

    /**
     * Rows that are already bound keep their old look until they are bound again.
     */
    var selectionMode: Boolean = false
    var bookmarkEnabled: Boolean = false

    companion object {
        val DIFF_CALLBACK = DiffCallback(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookmarkViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val item = getItem(position)
        with(holder) {
            with(binding) {
                // A scanned image is shown as a picture, otherwise the latex formula is rendered
                if (item.fileScan != null) {
                    val context = root.context
                    Glide.with(context).load(item.fileScan)
                        .e(o4.o_2.a).j().into(imgMath)
                    imgMath.show()
                    viewLatex.gone()
                } else {
                    viewLatex.setLatexCenter(true)
                    viewLatex.setFormula(formatLatex(item.latex))
                    viewLatex.show()
                    imgMath.gone()
                }

                // Both branches set visibility, so a recycled row never keeps the icon state of
                // the item it showed before.
                if (adapter.selectionMode) {
                    imgSelected.apply {
                        isSelected = item.isSelected
                        show()
                    }
                } else imgSelected.gone()

                // The bookmark icon is only visible for bookmarked items while bookmarks are enabled
                imgBookmark.apply {
                    // hasBookmark is nullable, and null counts as not bookmarked.
                    isSelected = item.hasBookmark == true
                    if (adapter.bookmarkEnabled && isSelected) show() else gone()
                }
            }
        }
    }
}
