package app.steps

import com.lanvirix.android.mathsolver.databinding.ItemTheoryBinding as ActivitySplashBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the row binding so onBindViewHolder can reach the theory and definition views.
 */
class TheoryViewHolder(val binding: ActivitySplashBinding) : 
    RecyclerView.ViewHolder(binding.root) {
}
