package app.auth2

import app.flow.FlowUtils
import data.network.request.AuthRequest
import com.google.android.gms.internal.ads.ex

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
        // Kinds 0 and 1 are passed as a pair to checkNetworkAndRun, as are kinds 2 and 3.
        fragment.viewModel.reset()
      }

      2 -> {
        // The address is used untrimmed, exactly as typed, and reused for the next screen.
        val inputEmail = fragment.binding.ctvSendOtp.text.toString()
        val otpFlow = fragment.viewModel.sendOtp(AuthRequest(inputEmail))
        val successFlow = FlowUtils.transform({ fragment.showEmailFragment(inputEmail) }, otpFlow)
        ex.r0(
          FlowUtils.catchErrors({ errorMessage -> fragment.showError(errorMessage) }, successFlow),
          com.bumptech.glide.d_2.m(fragment)
        )
      }

      else -> {
        fragment.viewModel.dismiss()
      }
    }
  }
}
