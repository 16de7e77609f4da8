package app.chat

import androidx.appcompat.widget.AppCompatTextView
import app.util.gone
import app.util.visible

/**
 * Shows each value of the view model's thinking text (thinkingText) in the fragment's label.
 */
class ThinkingTextUpdater(
    val fragment: SolutionFragment
) : suspend (String) -> Unit {

    override suspend fun invoke(text: String) {
        fragment.binding.tvThinking.setText(text)

        // An empty string hides the label instead of showing a blank line.
        if (text.isEmpty()) {
            val tvThinkingText: AppCompatTextView = fragment.binding.tvThinking
            tvThinkingText.gone()
        } else {
            val tvThinkingText: AppCompatTextView = fragment.binding.tvThinking
            tvThinkingText.visible()
        }

        // Scrolls after the visibility change, so the new text height is taken into account.
        fragment.binding.scrollView.autoScroll()
    }
}
