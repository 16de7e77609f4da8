package app.steps

/**
 * Keys of what the steps screen hands on: its result to the solution screen (read there as
 * "steps_request", "has_helpful", "has_Bookmark"), the extras of AskHostActivity, and the
 * action its bottom sheets answer with.
 */
object NavKey {
    const val REQUEST_KEY = "steps_request"
    const val KEY_HELPFUL = "has_helpful"
    const val KEY_BOOKMARK = "has_Bookmark"

    const val KEY_SOLUTION_ID = "math_result_id"
    const val KEY_SUBJECT = "subject"
    const val KEY_SUB_SUBJECT = "sub_subject"

    const val SHEET_ACTION = "steps_sheet_action"
    const val KEY_ACTION = "action"
}
