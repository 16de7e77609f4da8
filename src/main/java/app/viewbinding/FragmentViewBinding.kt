package app.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.auth.FragmentViewBindingProperty
import app.ui.sheet.AppFragment

/**
 * The fragment's view binding, bound from its view on first use and dropped with the view.
 */
internal fun <F : AppFragment, B : ViewBinding> F.viewBinding(viewBinder: (View) -> B) =
    FragmentViewBindingProperty(this, viewBinder) {}
