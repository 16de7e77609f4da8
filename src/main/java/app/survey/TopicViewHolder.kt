package app.survey

import app.binding.ActionDispatcher
import app.ui3.ViewHolderBase
import app.extensions.ViewUtils
import com.lanvirix.android.mathsolver.databinding.SurveyOptionItemBinding

class TopicViewHolder(
    val adapter: TopicAdapter,
    val binding: SurveyOptionItemBinding
) : ViewHolderBase(binding.root) {
    init {
        // The listener is set once at creation, so rebinding never stacks listeners.
        ViewUtils.setOnClick(binding.root, ActionDispatcher(15, adapter, this))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
