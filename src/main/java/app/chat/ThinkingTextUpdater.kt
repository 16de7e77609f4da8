package app.chat

import androidx.appcompat.widget.AppCompatTextView
import app.continuation.CoroutineContinuation
import app.coroutines.SuspendLambdaBase
import app.util.ViewUtils

class ThinkingTextUpdater(
    val fragment: SolutionFragment,
    completion: CoroutineContinuation?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Set by create() from the emitted value, and read once in invokeSuspend.
     */
    var text: Any? = null

    /**
     * Each emission gets a fresh instance holding the same fragment, so one value is never shared
     * between runs.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val updater = ThinkingTextUpdater(fragment, completion)
        updater.text = value
        return updater
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as CoroutineContinuation) as ThinkingTextUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // The emitted value must be a String; anything else throws ClassCastException here.
        val str = text as String

        fragment.binding.tvThinking.setText(str)

        // An empty string hides the label instead of showing a blank line.
        if (str.isEmpty()) {
            val tvThinkingText: AppCompatTextView = fragment.binding.tvThinking
            ViewUtils.hide(tvThinkingText)
        } else {
            val tvThinkingText: AppCompatTextView = fragment.binding.tvThinking
            ViewUtils.show(tvThinkingText)
        }

        // Scrolls after the visibility change, so the new text height is taken into account.
        fragment.binding.scrollView.autoScroll()
        return Unit
    }
}
