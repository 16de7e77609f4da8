package app.ui.camera

import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewBinder
import com.lanvirix.android.mathsolver.databinding.ItemTabBinding as ActivitySplashBinding
import app.enumentries.SubjectEntries
import app.model.Subject
import app.scan.ScanLambda
import app.ui3.Holder
import app.ui3.ViewHolderBase
import np.NPFog

class TabAdapter(sortedEntryList: SubjectEntries) : Holder() {
    var titleMapper: (Subject) -> Unit = ScanLambda(value = 9)
    val entryList: List<Subject> = sortedEntryList
    /**
     * Starts with index 2 selected; only the row at this index is drawn bold and selected.
     */
    var selectedIndex = 2

    public override fun getItemCount(): Int {
        return entryList.size
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        holder as TabViewHolder
        // Positions map directly onto entryList, and getItemCount keeps them within its range.
        val entry = entryList[position] as Subject
        holder.binding.apply {
            (title as TextView).text = viewRoot.context.getString(entry.titleResource)
            val adapter = holder.adapter
            // Bold typeface and isSelected both follow selectedIndex, so changing it needs the old
            // and new rows rebound.
            if (adapter.selectedIndex == holder.bindingAdapterPosition) (title as TextView).typeface = Typeface.DEFAULT_BOLD
            else (title as TextView).typeface = Typeface.DEFAULT
            (title as TextView).isSelected = adapter.selectedIndex == holder.bindingAdapterPosition
        }
    }

    public override fun onCreateViewHolder(parent: RecyclerView): ViewHolderBase {
        val root = LayoutInflater.from(parent.context).inflate(NPFog.d(2135187671), parent, false)
        // A missing title view fails immediately, naming the resource, rather than failing later
        // on a cast.
        val title = ViewBinder.findOptionalView(2131362575, root) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".concat(root.resources.getResourceName(2131362575))
            )
        return TabViewHolder(this, ActivitySplashBinding(
            root as ConstraintLayout,
            title,
            root,
            3))
    }
}
