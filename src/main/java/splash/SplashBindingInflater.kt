/*
 * Inflates the splash layout and binds its two required views. If either view is not found, it
 * throws with the resource name of the first one missing.
 */
package splash

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivitySplashBinding

object SplashBindingInflater : (LayoutInflater) -> ActivitySplashBinding {

	override fun invoke(p1: LayoutInflater): ActivitySplashBinding {
		val inflate = p1.inflate(R.layout.activity_splash, null, false)
		// id follows the lookup in progress, so the exception names the view that failed.
		var id = R.id.imageTitleSplash
		val imageTitleSplash = ViewBindings.findChildViewById<ImageView>(inflate, R.id.imageTitleSplash)
		if (imageTitleSplash != null) {
			id = R.id.textAppNameOnboarding
			val textAppNameOnboarding = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.textAppNameOnboarding)
			if (textAppNameOnboarding != null) {
				// The root is cast to ConstraintLayout; any other root type throws
				// ClassCastException.
				return ActivitySplashBinding(inflate as ConstraintLayout, imageTitleSplash, textAppNameOnboarding, 0)
			}
		}
		val missingId = inflate.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: ".plus(missingId))
	}
}
