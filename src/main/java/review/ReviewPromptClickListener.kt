package review

import android.view.View
import com.google.android.play.core.review.ReviewManagerFactory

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
                // Play In-App Review: ask for a review flow, and show it once it is granted. Without
                // the Play Store the request fails (PLAY_STORE_NOT_FOUND) and nothing is shown.
                val reviewManager = ReviewManagerFactory.create(activity)
                reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        reviewManager.launchReviewFlow(activity, request.result)
                    }
                }
                // The prompt closes at once and does not wait for the review request to finish.
                fragment.finishRating()
            }
        }
    }
}
