package app.auth2

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentLoginBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A function-reference wrapper so FragmentLoginBinding.bind can serve as a Function1 taking a
 * View.
 */
object FragmentLoginBindingFactory : FunctionReferenceImpl(
  1,
  FragmentLoginBinding::class.java,
  "bind",
  "bind(Landroid/view/View;)Lcom/lanvirix/android/mathsolver/databinding/FragmentLoginBinding;",
  0
), Function1<View, FragmentLoginBinding> {
  override fun invoke(view: View) = FragmentLoginBinding.bind(view)
}
