/*
 * Binds a list of SurveyTopic values to rows made of a single text view. Each row shows the
 * topic's label and its icon if it has one. The background tint is picked from the topic's
 * isSelected flag. Each TopicViewHolder sends its clicks back through this adapter, and
 * onItemClick is the hook that fragments replace.
 */
package app.survey

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.Holder
import app.ui3.ViewHolderBase
import androidx.core.content.ContextCompat
import np.NPFog
import com.lanvirix.android.mathsolver.databinding.SurveyOptionItemBinding

class TopicAdapter(
    val topics: List<SurveyTopic>,
    val multiSelect: Boolean
) : Holder() {
    /**
     * Defaults to a no-op, so clicks before a fragment sets a handler do nothing.
     */
    var onItemClick: (Int) -> Unit = {}
    /**
     * Starts at -1, which lies outside any valid index.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = topics.size

    override fun onCreateViewHolder(parent: RecyclerView): ViewHolderBase {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(NPFog.d(2135187667), parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as AppCompatTextView
        // The inflated text view serves as both the binding's root and its text field.
        val binding = SurveyOptionItemBinding(textView, textView, 1)
        return TopicViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: ViewHolderBase, position: Int) {
        val topic = topics[position]
        (holder as TopicViewHolder).binding.textView.setText(
            holder.binding.root.context.getString(topic.valueRes)
        )
        // Only topics that have an icon get a start drawable. Others keep whatever the reused view
        // already shows.
        topic.imageRes?.let {
            (holder.binding.textView as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
        }

        // Selection is read from the holder's adapter position, not from the position parameter.
        val isSelected = topics[holder.getAdapterPosition()].isSelected
        // A selected topic, for example MATH with isSelected true, gets the first color's tint,
        // and every other topic gets the second.
        val colorRes = if (isSelected) 2131099722 else 2131099729
        (holder.binding.textView as AppCompatTextView).setBackgroundTintList(
            ContextCompat.getColorStateList(holder.binding.root.context, colorRes)
        )
    }
}
