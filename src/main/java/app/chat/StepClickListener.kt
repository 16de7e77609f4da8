/*
 * Passes a button click to the adapter's callback with the row's current position, skipping rows
 * no longer bound.
 */
package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StepClickListener(
    private val viewHolder: StepViewHolder,
    private val adapter: StepAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION)
            adapter.solutionClicked(viewHolder.bindingAdapterPosition)
    }

}
