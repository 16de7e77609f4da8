package app.history

/**
 * The action handler wraps these in showConfirmDialog, so they run after confirmation.
 */
class HistorySyncAction(
    private val fragment: HistoryFragment,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            // Removes the whole history of this device
            0 -> fragment.viewModel.clearHistory()

            // Removes only the selected entries
            else -> fragment.viewModel.deleteSelected()
        }
    }
}
