package app.chat

private fun String.wordTokenizer():Sequence<Token> = sequence{
    // runs of newlines, runs of tabs, runs of spaces, or runs of any other characters
    val regex = Regex("(\\n+|\\t+| +|[^\\n\\t ]+)")
    regex.findAll(this@wordTokenizer).forEach {
        val group = it.value
        // Every alternative matches at least one character, so group[0] always exists.
        when(group[0]){
            '\n' -> yield(BreakToken(group.length))
            '\t' -> yield(TabToken(group.length))
            ' ' -> repeat(group.length){yield(SpaceToken.INSTANCE)}
            else -> yield(Word(group))
        }
    }
}
 fun String.wordTokenizerIterator():Iterator<Token> = wordTokenizer().iterator()
