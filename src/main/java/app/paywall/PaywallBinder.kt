/*
 * Provides one shared view-to-binding function that turns an inflated paywall view into its
 * FragmentPaywallBinding.
 */
package app.paywall

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallBinding

class PaywallBinder : (View) -> FragmentPaywallBinding {
    companion object {
        @kotlin.jvm.JvmField
        val BINDER = PaywallBinder()
    }

    override fun invoke(arg: View): FragmentPaywallBinding {
        return FragmentPaywallBinding.bind(arg)
    }
}
