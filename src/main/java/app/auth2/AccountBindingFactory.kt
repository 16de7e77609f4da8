/*
 * Builds the account screen's binding from an already inflated view by looking up four required
 * children in a fixed order, nested so the search stops at the first one missing. Before each
 * lookup viewId is set to that child's id, so the exception names exactly the missing child.
 * AccountFragment uses the shared INSTANCE through its viewBinding delegate.
 */
package app.auth2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvirix.android.mathsolver.databinding.FragmentAccountBinding
import androidx.viewbinding.ViewBindings as ViewBindingLookup

class AccountBindingFactory : Function1<View, FragmentAccountBinding> {

    override fun invoke(view: View): FragmentAccountBinding {
        // Id of the view looked up last, reported when it is missing
        var viewId = 2131361897
        val btnDeleteAccount = ViewBindingLookup.findChildViewById<View>(view, 2131361897) as AppCompatButton?
        if (btnDeleteAccount != null) {
            viewId = 2131361900
            val btnLogOut = ViewBindingLookup.findChildViewById<View>(view, 2131361900) as AppCompatButton?
            if (btnLogOut != null) {
                viewId = 2131362129
                val imgBack = ViewBindingLookup.findChildViewById<View>(view, 2131362129) as AppCompatImageButton?
                if (imgBack != null) {
                    viewId = 2131362575
                    // Looked up only to require its presence; it is not passed to the binding.
                    val textView = ViewBindingLookup.findChildViewById<View>(view, 2131362575) as AppCompatTextView?
                    if (textView != null) {
                        // The root must be a ConstraintLayout or the cast throws; it fills both
                        // the root and viewRoot slots of the binding.
                        val viewRoot = view as ConstraintLayout
                        return FragmentAccountBinding(viewRoot, btnDeleteAccount, btnLogOut, imgBack, viewRoot)
                    }
                }
            }
        }
        val missingId: String = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        val INSTANCE: AccountBindingFactory = AccountBindingFactory()
    }
}
