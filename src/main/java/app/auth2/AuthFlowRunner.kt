/*
 * Runs one step of a login flow chosen by kind: launching Google sign-in, sending an email OTP, or
 * resetting the fragment's state for kind 1 and any kind above 2.
 */
package app.auth2

import androidx.lifecycle.lifecycleScope
import app.flow.catchError
import app.flow.onEachValue
import data.network.request.AuthRequest
import kotlinx.coroutines.flow.launchIn
import okhttp3.ResponseBody

class AuthFlowRunner(
  val fragment: LoginFragment,
  val kind: Int
) : Function0<Unit> {
  override fun invoke() {
    when (kind) {
      0 -> {
        // Launched even without a client, then with a null intent
        fragment.signInLauncher.launch(fragment.signInClient?.signInIntent)
      }

      1 -> {
        fragment.resetState()
      }

      2 -> {
        // The email is read when the runner fires, so it matches the field's contents at that
        // moment.
        val inputEmail = fragment.binding.edtMail.text.toString()
        val otpFlow = fragment.viewModel.sendOtp(AuthRequest(inputEmail))
        val successFlow =
          onEachValue({ ShowEmailFragmentLambda(fragment, inputEmail)(it as ResponseBody) }, otpFlow)
        // Nothing is sent until launchIn collects the flow in the fragment's lifecycle scope.
        // Errors go to the error lambda.
        catchError({ ShowErrorLambda(fragment)(it) }, successFlow).launchIn(fragment.lifecycleScope)
      }

      else -> {
        fragment.resetState()
      }
    }
  }
}
