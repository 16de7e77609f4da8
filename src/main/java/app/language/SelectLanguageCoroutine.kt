package app.language

import androidx.core.os.bundleOf
import kotlinx.coroutines.delay

suspend fun LanguageFragment.selectLanguageCoroutine(selectedPosition: Int) {
    (binding.rvLanguages.adapter as? LanguageAdapter)?.apply {
        // Redraws the old row first, then the new one, so both rows change.
        refreshItem(selected)

        selected = selectedPosition
        refreshItem(selected)
    }

    // Lets the user see the new highlight before the result is sent and the sheet closes.
    delay(500)

    parentFragmentManager.setFragmentResult(
        "select_language",
        bundleOf("language" to selectedPosition)
    )
    dismiss()
}
