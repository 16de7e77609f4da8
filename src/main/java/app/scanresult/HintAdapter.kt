package app.scanresult

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.SubCategory

/**
 * The sub-categories of the scanned problem's subject, in the scan result screen's popup; a tap
 * hands the sub-category to onItemClick.
 */
class HintAdapter(private val onItemClick: (SubCategory) -> Unit) :
    ListAdapter<SubCategory, HintAdapter.HintViewHolder>(SAME_ITEM) {

    class HintViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintViewHolder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val title = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        return HintViewHolder(title)
    }

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.setText(item.titleResource)
        holder.title.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val SAME_ITEM = object : DiffUtil.ItemCallback<SubCategory>() {
            override fun areItemsTheSame(oldItem: SubCategory, newItem: SubCategory) = oldItem == newItem
            override fun areContentsTheSame(oldItem: SubCategory, newItem: SubCategory) = oldItem == newItem
        }
    }
}
