/*
 * Holds one tab row's binding together with its adapter, and forwards taps on the row to
 * ActionDispatcher with code 16, the adapter and this holder.
 */
package app.ui.camera

import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionDispatcher
import com.lanvirix.android.mathsolver.databinding.ItemTabBinding

class TabViewHolder(val adapter: TabAdapter, val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // A tap on the row selects its subject.
        binding.viewRoot.setOnClickListener { ActionDispatcher(16, adapter, this).invoke(it) }
    }
}
