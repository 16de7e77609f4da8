/*
 * A token holding a run of text that WordTyper emits unchanged.
 */
package app.chat

data class Word(val text: String) : Token
