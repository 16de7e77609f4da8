/*
 * Singleton function that binds an already inflated view to the login fragment's binding.
 */
package app.auth2

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentLoginBinding

object FragmentLoginBindingFactory : (View) -> FragmentLoginBinding {
  override fun invoke(view: View) = FragmentLoginBinding.bind(view)
}
