/*
 * Handles a button tap in a RatingDialogFragment review dialog, with the action number given at
 * construction choosing the branch when invoke runs. Both branches read the user type and
 * authentication values from the view model's reviewTrackingManager analytics context and log them
 * as USER_TYPE and IS_AUTHEN params; only the event name differs. The finish branch starts the
 * store intent before dismissing, so the dialog closes only after the listing has been launched.
 */
package review

import analytics.review.ReviewEvent
import analytics.review.ReviewParam
import app.models.AnalyticsLogger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import rating.RatingDialogFragment

/**
 * The actions of the custom review dialog. Action 0 logs a skip and dismisses. Any other value
 * logs a finish and opens the store listing.
 */
internal class ReviewActionClickListener(val fragment: RatingDialogFragment,
                                         val action: Int) : () -> Unit {
    override fun invoke() {
        // Only 0 is matched exactly; 1, -1 or any other number all take the else branch.
        when (action) {
            0 -> {
                fragment.viewModel.reviewTrackingManager.run {
                    val userPresentation = analyticsContext
                    val userType = userPresentation.userType
                    val isAuthen = userPresentation.isAuthentication
                    analyticsLogger.logEvent(
                        ReviewEvent.USER_REVIEW_SKIPPED, AnalyticsLogger.buildParams(
                            ReviewParam.USER_TYPE to userType.value,
                            ReviewParam.IS_AUTHEN to isAuthen.value
                        )
                    )
                }
                fragment.dismiss()
            }
            else -> {
                fragment.viewModel.reviewTrackingManager.run {
                    val userPresentation = analyticsContext
                    val userType = userPresentation.userType
                    val isAuthen = userPresentation.isAuthentication
                    analyticsLogger.logEvent(
                        ReviewEvent.USER_REVIEW_FINISHED, AnalyticsLogger.buildParams(
                            ReviewParam.USER_TYPE to userType.value,
                            ReviewParam.IS_AUTHEN to isAuthen.value
                        )
                    )
                }
                val appPackageName = fragment.context?.packageName
                // The market scheme is tried first; when no installed app handles it,
                // startActivity throws ActivityNotFoundException and the same listing is opened
                // through the web URL instead.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
                fragment.dismiss()
            }
        }
        return
    }
}
