package app.history

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.model.MathResult
import app.model.ResultSolved
import app.model.Theory

/**
 * Item diffing for the app's lists; type picks the item kind: 0 MathResult (history rows),
 * 1 Pair, 2 ResultSolved (solution methods), any other value Theory.
 */
class DiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        0 -> (oldItem as MathResult).id == (newItem as MathResult).id
        // Reference identity on first, so equal but distinct objects count as different items.
        1 -> (oldItem as Pair<*, *>).first === (newItem as Pair<*, *>).first
        2 -> (oldItem as ResultSolved).method == (newItem as ResultSolved).method
        else -> (oldItem as Theory) == (newItem as Theory)
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        0 -> {
            val oldResult = oldItem as MathResult
            val newResult = newItem as MathResult
            // A change in bookmark or selection alone counts as changed contents.
            oldResult.id == newResult.id && oldResult.hasBookmark == newResult.hasBookmark &&
                oldResult.isSelected == newResult.isSelected
        }
        // Each second must be a non-null Boolean, or the cast throws.
        1 -> ((oldItem as Pair<*, *>).second as Boolean) == ((newItem as Pair<*, *>).second as Boolean)
        2 -> (oldItem as ResultSolved).solvedString == (newItem as ResultSolved).solvedString
        else -> (oldItem as Theory).definition == (newItem as Theory).definition
    }
}
