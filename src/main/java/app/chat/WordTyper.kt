package app.chat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits the text token by token with a short pause after each one, giving a typing effect.
class WordTyper(private val viewModel: SolutionViewModel, private val inputText: String) {

  /**
   * Break and tab tokens emit one character per count, so a count of 3 gives three emissions.
   */
  suspend fun run(collector: FlowCollector<String>) {
    viewModel.tokenize(inputText).forEach {
      when (it) {
        is Word -> collector.emit(it.text)
        is BreakToken -> repeat(it.count) { collector.emit("\n") }
        is TabToken -> repeat(it.count) { collector.emit("\t") }
        is SpaceToken -> collector.emit(" ")
      }
      // Pauses 50 ms after every token, including the last, not after each character.
      delay(50L)
    }
  }
}
