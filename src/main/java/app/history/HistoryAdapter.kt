/*
 * Shows MathResult rows in a RecyclerView through a ListAdapter, and each holder it creates gets a
 * reference to this adapter. A row renders either a scanned image through Glide or a latex
 * formula, plus a selection mark and a bookmark icon. selectionMode and bookmarkEnabled are plain
 * flags read only while binding, so a change shows only after the rows are rebound.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.model.MathResult
import app.util.escapeString
import com.lanvirix.android.mathsolver.databinding.ItemHistoryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HistoryAdapter(
    val onItemClicked: (String) -> Unit,
    val onItemSelected: (String) -> Unit,
    val onItemBookmarkToggled: (String) -> Unit,
) : ListAdapter<Any, BookmarkViewHolder>(DIFF_CALLBACK) {

    /**
     * Not observed; a change takes effect only after a rebind such as notifyDataSetChanged.
     */
    var selectionMode: Boolean = false
    var bookmarkEnabled: Boolean = false

    companion object {
        val DIFF_CALLBACK = DiffCallback(0)
    }

    /** Every item of this list is a MathResult. */
    public override fun getItem(position: Int): MathResult = super.getItem(position) as MathResult

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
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
                    // DiskCacheStrategy.ALL keeps both the original and the resized image on disk,
                    // so reloading a recycled row can skip the decode.
                    Glide.with(context).load(item.fileScan)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgMath)
                    imgMath.isVisible = true
                    viewLatex.isGone = true
                } else {
                    viewLatex.latexCenter = true
                    viewLatex.formula = escapeString(item.latex)
                    viewLatex.isVisible = true
                    imgMath.isGone = true
                }

                // Both branches set visibility because holders are recycled, so a mark left
                // visible by an earlier row would otherwise stay.
                if (adapter.selectionMode) {
                    imgSelected.apply {
                        isSelected = item.isSelected
                        isVisible = true
                    }
                } else imgSelected.isGone = true

                // The bookmark icon is only visible for bookmarked items while bookmarks are enabled
                imgBookmark.apply {
                    // hasBookmark is nullable, and comparing with true turns null into false.
                    isSelected = item.hasBookmark == true
                    // Uses the isSelected value just set, so with bookmarkEnabled true and
                    // hasBookmark null the icon stays hidden.
                    isVisible = adapter.bookmarkEnabled && isSelected
                }
            }
        }
    }
}
