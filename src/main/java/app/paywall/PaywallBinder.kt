package app.paywall

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallBinding

class PaywallBinder : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    FragmentPaywallBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/lanvirix/android/mathsolver/databinding/FragmentPaywallBinding;",
    0
), kotlin.jvm.functions.Function1<View, FragmentPaywallBinding> {
    companion object {
        @kotlin.jvm.JvmField
        val BINDER = PaywallBinder()
    }

    override fun invoke(arg: View): FragmentPaywallBinding {
        return FragmentPaywallBinding.bind(arg)
    }
}
