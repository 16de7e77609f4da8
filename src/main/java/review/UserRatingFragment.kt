/*
 * Shows a non-cancelable rating prompt and logs its start and its finish with the same user type
 * and authentication params. On view creation it logs USER_RATING_STARTED, then binds the close
 * image to ReviewPromptClickListener action 0 and the yes button to action 1. Both actions end in
 * finishRating, which logs USER_RATING_FINISHED, runs the onDismiss callback and then dismisses.
 * Action 1 first requests the Play review flow and does not wait for its result.
 */
package review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.review.ReviewEvent
import analytics.review.ReviewParam
import androidx.fragment.app.viewModels
import app.models.AnalyticsLogger
import com.lanvirix.android.mathsolver.databinding.UserRatingBinding

class UserRatingFragment : HiltDialogFragmentBase(2131558500) {

    init {
        // Back and outside taps don't close the prompt: it closes only through its buttons, so
        // finishRating (the finish event and onDismiss) always runs.
        isCancelable = false
    }

    val viewModel: ReviewViewModel by viewModels()
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: UserRatingBinding
    /**
     * Set by the caller. A null value means no callback; when set, it runs before dismiss().
     */
    var onDismiss: (() -> Unit)? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = UserRatingBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.reviewTrackingManager.run {
            val userType = analyticsContext.userType
            val isAuthen = analyticsContext.isAuthentication
            analyticsLogger.logEvent(
                ReviewEvent.USER_RATING_STARTED, AnalyticsLogger.buildParams(
                    ReviewParam.USER_TYPE to userType.value,
                    ReviewParam.IS_AUTHEN to isAuthen.value
                )
            )
        }

        // The ::invoke reference adapts each listener to View.OnClickListener.
        binding.imgClose.setOnClickListener(ReviewPromptClickListener(this, 0)::invoke)

        binding.btnYes.setOnClickListener(ReviewPromptClickListener(this, 1)::invoke)
    }

    fun finishRating() {
        viewModel.reviewTrackingManager.run {
            val userType = analyticsContext.userType
            val isAuthen = analyticsContext.isAuthentication
            analyticsLogger.logEvent(
                ReviewEvent.USER_RATING_FINISHED, AnalyticsLogger.buildParams(
                    ReviewParam.USER_TYPE to userType.value,
                    ReviewParam.IS_AUTHEN to isAuthen.value
                )
            )
        }
        onDismiss?.invoke()
        dismiss()
    }
}
