package app.chat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

// Emits the text token by token with a short pause after each one, giving a typing effect.
class WordTyper(private val viewModel: SolutionViewModel, private val inputText: String) {

  /**
   * Break and tab tokens emit one character per count, so a count of 3 gives three emissions.
   */
  suspend fun run(collector: FlowCollector<String>) {
    inputText.wordTokenizerIterator().forEach {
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

/**
 * The thinking text typed out piece by piece (see WordTyper), for the upload jobs to append.
 */
fun SolutionViewModel.getSolutionEnhancedFlow(text: String): Flow<String> =
  flow { WordTyper(this@getSolutionEnhancedFlow, text).run(this) }
