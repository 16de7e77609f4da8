/*
 * Holds an inflated theory item binding so TheoryAdapter can fill its two views on bind.
 */
package app.steps

import com.lanvirix.android.mathsolver.databinding.ItemTheoryBinding
import androidx.recyclerview.widget.RecyclerView

class TheoryViewHolder(val binding: ItemTheoryBinding) : 
    RecyclerView.ViewHolder(binding.root) {
}
