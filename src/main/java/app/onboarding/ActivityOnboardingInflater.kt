/*
 * Inflates the onboarding activity layout without a parent and builds its view binding by looking
 * up each required child by ID in a fixed order. The id variable always holds the ID being looked
 * up, so when a lookup returns null the nested checks fall through and the error names that view.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityOnboardingBinding
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator

internal object ActivityOnboardingInflater :
    Function1<LayoutInflater, ActivityOnboardingBinding> {

    override fun invoke(p1: LayoutInflater): ActivityOnboardingBinding {
        val root = p1.inflate(R.layout.activity_onboarding, null, false)
        var id = R.id.btnNext
        // Each later lookup runs only after the previous view was found, so a missing button stops
        // the chain here with id still equal to R.id.btnNext.
        val btnNext = ViewBindings.findChildViewById<View>(root, id) as AppCompatButton?
        if (btnNext != null) {
            id = R.id.indicator
            val indicator = ViewBindings.findChildViewById<View>(root, id) as CircleIndicator?
            if (indicator != null) {
                id = R.id.skip
                val skip = ViewBindings.findChildViewById<View>(root, id) as TextView?
                if (skip != null) {
                    id = R.id.pager
                    val pager = ViewBindings.findChildViewById<View>(root, id) as ViewPager?
                    if (pager != null) {
                        return ActivityOnboardingBinding(
                            root as ConstraintLayout,
                            btnNext,
                            indicator,
                            pager,
                        )
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        root.resources.getResourceName(id).let { name ->
            throw NullPointerException("Missing required view with ID: $name")
        }
    }
}
