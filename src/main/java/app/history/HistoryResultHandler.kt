/*
 * Handles an activity result in one of two ways chosen by caseIndex. Case 0 copies the bookmark
 * state returned for a result id into the view model, and every other case triggers a refresh.
 */
package app.history

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class HistoryResultHandler(
    val fragment: HistoryFragment,
    val caseIndex: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseIndex) {
            0 -> {
                val hasBookmark = result.data?.getBooleanExtra("has_bookmark", false)
                val resultId = result.data?.getStringExtra("math_result_id") ?: ""
                // getBooleanExtra has a default of false, so hasBookmark is null only when the
                // result carries no data Intent.
                if (hasBookmark != null) {
                    fragment.viewModel.setBookmarked(resultId, hasBookmark)
                }
            }

            else -> {
                // Refreshes only when signed in (a stored token).
                if (fragment.viewModel.localRepository.authToken.isNotEmpty()) {
                    fragment.viewModel.refresh()
                }
            }
        }
    }
}
