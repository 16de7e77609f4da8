/*
 * Holds one survey option row and sends its clicks through an ActionDispatcher tied to the owning
 * TopicAdapter.
 */
package app.survey

import app.binding.ActionDispatcher
import app.ui3.ViewHolderBase
import com.lanvirix.android.mathsolver.databinding.SurveyOptionItemBinding

class TopicViewHolder(
    val adapter: TopicAdapter,
    val binding: SurveyOptionItemBinding
) : ViewHolderBase(binding.root) {
    init {
        // Created once per holder, with code 15, the adapter and this holder, so the dispatcher
        // can find which row was clicked.
        val onClick = ActionDispatcher(15, adapter, this)
        binding.root.setOnClickListener { onClick(it) }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
