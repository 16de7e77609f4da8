/*
 * Binds an already inflated onboarding page view to its binding, checking the image, player view
 * and title in that order and failing with the name of the first one that is missing.
 */
package app.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentOnboardingBinding

internal object FragmentOnboardingBinder : Function1<View, FragmentOnboardingBinding> {

    override fun invoke(p1: View): FragmentOnboardingBinding {
        var id = R.id.img_tutorial
        val imgTutorial = ViewBindings.findChildViewById<View>(p1, id) as AppCompatImageView?
        if (imgTutorial != null) {
            id = R.id.playerView
            val playerView = ViewBindings.findChildViewById<View>(p1, id) as PlayerView?
            if (playerView != null) {
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<View>(p1, id) as AppCompatTextView?
                if (tvTitle != null) {
                    // The root view itself must be a ConstraintLayout; the cast throws if the page
                    // layout's root is another type.
                    return FragmentOnboardingBinding(
                        p1 as ConstraintLayout,
                        imgTutorial,
                        playerView,
                        tvTitle,
                    )
                }
            }
        }
        // id still holds the ID of the lookup that returned null, e.g. R.id.playerView when the
        // image was found but the player view was not.
        p1.resources.getResourceName(id).let { name ->
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
