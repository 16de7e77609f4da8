package review

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import api.StatusException
import app.database3.ConstantSupplier
import app.di.TextHelper
import app.playback.TaskCompletionHandler
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.ex
import connection.ReviewRequestCallback
import connection.ReviewRequestRunnable
import inappreview.InAppReviewClient
import java.util.Locale
import logging.ReviewLogger
import review.errors.ReviewErrorMessages
import reviewclient.ReviewService
import tasks.PendingTaskResult
import tasks.TaskSource

/**
 * Action 0 only closes the prompt. Any other value requests an in-app review first and then closes
 * it.
 */
class ReviewPromptClickListener(val fragment: UserRatingFragment,
                                val action: Int) : Function1<View, Unit> {
    override fun invoke(v: View) {
        when (action) {
            0 -> {
                fragment.finishRating()
            }
            else -> {
                val activity = fragment.requireActivity()
                val startIfAvailable = ConstantSupplier(21)
                // Falls back to the activity itself when there is no application context.
                val appContext = activity.applicationContext ?: activity
                val service = ReviewService(appContext)
                val reviewClient = InAppReviewClient()
                reviewClient.mainHandler = Handler(Looper.getMainLooper())
                reviewClient.service = service
                val requestingService = reviewClient.service as ReviewService
                val logger = ReviewService.LOGGER
                logger.info("requestInAppReview (%s)", requestingService.packageName)
                val connector = requestingService.connector
                val request: PendingTaskResult
                // With no connector, the request fails at once with code -1 instead of being
                // posted, so the listener below still gets a result.
                if (connector == null) {
                    // Priority 6 is Log.ERROR.
                    if (Log.isLoggable("PlayCore", 6)) {
                        ReviewLogger.error(logger.tag, "Play Store app is either not installed or not the official version")
                    }
                    val errorNames = ReviewErrorMessages.NAMES
                    val errorCode: Int = -1
                    // The detail stays empty when -1 has no entry in NAMES.
                    val detail = if (!errorNames.containsKey(errorCode)) "" else TextHelper.concat(
                        errorNames[errorCode] as String,
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                        ReviewErrorMessages.ANCHORS[errorCode] as String, ")"
                    )
                    val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, detail)
                    val status = Status(-1, message, null, null)
                    request = ex.J(StatusException(status))
                } else {
                    val taskSource = TaskSource()
                    val callback = ReviewRequestCallback(requestingService, taskSource, taskSource)
                    val runnable = ReviewRequestRunnable(connector, taskSource, taskSource, callback)
                    // The request runs on the connector's handler, and taskSource is completed
                    // later through the callback.
                    connector.handler().post(runnable)
                    request = taskSource.task
                }
                request.addListener(TaskCompletionHandler(reviewClient, activity, startIfAvailable, 8))
                // The prompt closes at once and does not wait for the review request to finish.
                fragment.finishRating()
            }
        }
    }
}
