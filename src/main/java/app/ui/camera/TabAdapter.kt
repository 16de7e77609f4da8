/*
 * Binds a fixed list of subjects to tab rows, showing the selected row in bold and marking it as
 * selected. Selection state lives in this adapter, and each holder reads it back through its
 * adapter reference.
 */
package app.ui.camera

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.ItemTabBinding
import app.model.Subject
import np.NPFog

/**
 * The subject tabs on the camera. A tap selects the row (ActionDispatcher(16)): the old and the
 * new row are redrawn and onItemSelected gets the new position, which is the subject's ordinal.
 */
class TabAdapter(sortedEntryList: List<Subject>) : RecyclerView.Adapter<TabViewHolder>() {
    var onItemSelected: (Int) -> Unit = {}
    val entryList: List<Subject> = sortedEntryList
    /**
     * The third row is selected before any tap; this value is a list index, so it must stay below
     * entryList.size.
     */
    var selectedIndex = 2

    override fun getItemCount(): Int {
        return entryList.size
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val entry = entryList[position]
        holder.binding.apply {
            title.text = viewRoot.context.getString(entry.titleResource)
            val adapter = holder.adapter
            // This compares against bindingAdapterPosition rather than the position argument, so
            // the check uses the holder's current adapter position.
            if (adapter.selectedIndex == holder.bindingAdapterPosition) title.typeface = Typeface.DEFAULT_BOLD
            else title.typeface = Typeface.DEFAULT
            // The selected flag follows the same test as the typeface, so both styles always
            // agree.
            title.isSelected = adapter.selectedIndex == holder.bindingAdapterPosition
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(NPFog.d(2135187671), parent, false)
        // If the inflated layout has no view with this id, creation fails with a
        // NullPointerException that names the resource.
        val title = ViewBindings.findChildViewById<TextView>(root, 2131362575)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131362575)
            )
        return TabViewHolder(this, ItemTabBinding(
            root as ConstraintLayout,
            title,
            root,
            3))
    }
}
