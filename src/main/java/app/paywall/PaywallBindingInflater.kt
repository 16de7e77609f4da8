/*
 * Inflates a layout with no parent and wraps its root in ActivityPaywallBinding; the shared
 * instance lets callers pass it as a function value.
 */
package app.paywall

import android.view.LayoutInflater
import com.lanvirix.android.mathsolver.databinding.ActivityPaywallBinding
import np.NPFog

class PaywallBindingInflater : (LayoutInflater) -> ActivityPaywallBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPaywallBinding {
        val root = inflater.inflate(NPFog.d(2135187595), null, false)
        return ActivityPaywallBinding.bind(root)
    }

    companion object {
        val instance = PaywallBindingInflater()
    }
}
