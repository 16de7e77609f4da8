/*
 * Builds FragmentOtpBinding from an inflated root view by looking up each required child by id in
 * a fixed order. Each lookup must succeed before the next is tried. The first missing view stops
 * the chain, and a NullPointerException naming that view's resource is thrown.
 */
package app.auth2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvirix.android.mathsolver.databinding.FragmentOtpBinding
import androidx.viewbinding.ViewBindings

object OtpBindingInflater : (View) -> FragmentOtpBinding {
	override fun invoke(view: View): FragmentOtpBinding {
		// Each required view is looked up in turn; the id of the first missing one is reported.
		var id = 2131361894
		val button = ViewBindings.findChildViewById<View>(view, 2131361894) as AppCompatButton?
		if (button != null) {
			id = 2131362006
			val otpInput = ViewBindings.findChildViewById<View>(view, 2131362006) as AppCompatEditText?
			if (otpInput != null) {
				id = 2131362129
				val backButton = ViewBindings.findChildViewById<View>(view, 2131362129) as AppCompatImageButton?
				if (backButton != null) {
					id = 2131362492
					val tvInvalidCode = ViewBindings.findChildViewById<View>(view, 2131362492) as AppCompatTextView?
					if (tvInvalidCode != null) {
						id = 2131362496
						if ((ViewBindings.findChildViewById<View>(view, 2131362496) as AppCompatTextView?) != null) {
							id = 2131362497
							if ((ViewBindings.findChildViewById<View>(view, 2131362497) as AppCompatTextView?) != null) {
								id = 2131362509
								val tvMessage = ViewBindings.findChildViewById<View>(view, 2131362509) as AppCompatTextView?
								if (tvMessage != null) {
									id = 2131362583
									val resendText = ViewBindings.findChildViewById<View>(view, 2131362583) as AppCompatTextView?
									if (resendText != null) {
										// The root must be a ConstraintLayout; any other type
										// fails this cast with ClassCastException.
										return FragmentOtpBinding(view as ConstraintLayout, button, otpInput, backButton,
											tvInvalidCode, tvMessage, resendText)
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName throws Resources.NotFoundException if the id has no resource name.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}
}
