package app.history

/**
 * The two lists of the history screen: past solutions and the bookmarked ones.
 */
enum class HistoryTab {
    HISTORY,
    BOOKMARK,
}
