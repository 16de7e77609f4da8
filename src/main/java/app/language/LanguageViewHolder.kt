package app.language

import app.ui3.ViewHolderBase
import com.lanvirix.android.mathsolver.databinding.LanguageItemBinding

class LanguageViewHolder(private val adapter: LanguageAdapter, val binding: LanguageItemBinding) :
    ViewHolderBase(binding.root) {

    init {
        val tvLanguage = binding.root
        tvLanguage.setOnClickListener {
            // Read at click time rather than at construction, since a holder is reused for other
            // rows.
            val adapterPosition = bindingAdapterPosition
            adapter.onItemClick(adapterPosition)
        }
    }
}
