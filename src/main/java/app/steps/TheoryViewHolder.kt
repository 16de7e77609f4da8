package app.steps

import com.lanvirix.android.mathsolver.databinding.ItemTheoryBinding as ActivitySplashBinding
import app.ui3.ViewHolderBase

/**
 * Keeps the row binding so onBindViewHolder can reach the theory and definition views.
 */
class TheoryViewHolder(val binding: ActivitySplashBinding) : 
    ViewHolderBase(binding.root) {
}
