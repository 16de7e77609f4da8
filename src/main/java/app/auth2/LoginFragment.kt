package app.auth2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.network.ActivityUtils
import app.ui.sheet.BaseViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import delegates.viewBinding
import helpers.OfflineNotifier
import views.ViewUtils

class LoginFragment : StepsFragment() {

	val binding by viewBinding(FragmentLoginBindingFactory)
	val viewModel: AuthViewModel by viewModels()

	lateinit var signInClient: GoogleSignInClient

	/**
	 * Registered as a property initializer because activity-result launchers must be registered
	 * before the fragment reaches STARTED.
	 */
	val signInLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			try {
				// getResult throws ApiException when sign-in fails or is cancelled; the catch
				// below handles that.
				val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
					.getResult(ApiException::class.java)
				// The network is checked only after an account is obtained; offline resets state
				// instead of signing in.
				checkNetworkAndRun(
					{ signInWithGoogle(account) },
					{ resetState() }
				)

			} catch (e: Exception) {
				// Any failure returns the screen to its idle state.
				resetState()
			}
		}

	companion object

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		ViewUtils.applyInsets(binding.viewRoot, 3)

		activity?.let {
			ActivityUtils.hideKeyboardOnTouch(it, binding.root)
		}

		binding.run {
			ViewUtils.setDebouncedClick(imgBack, AuthButtonClickHandler(this@LoginFragment, 0))

			ViewUtils.setDebouncedClick(viewGoogle, AuthButtonClickHandler(this@LoginFragment, 1))

			ViewUtils.setDebouncedClick(btnContinue, AuthButtonClickHandler(this@LoginFragment, 2))

			edtMail.addTextChangedListener(TextChangeWatcher(0, this@LoginFragment))

			ViewUtils.setDebouncedClick(tvPrivacy, AuthButtonClickHandler(this@LoginFragment, 3))

			ViewUtils.setDebouncedClick(tvTerm, AuthButtonClickHandler(this@LoginFragment, 4))
		}

		// An ID token is requested so the returned account carries one.
		val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(getString(2131886234))
			.build()
		// signInClient is lateinit, so reading it before this point throws.
		signInClient = GoogleSignIn.getClient(requireActivity(), gso)
	}

	override fun getBaseViewModel(): BaseViewModel = viewModel

	/**
	 * Counts as offline when there is no active network, no capabilities, or no internet
	 * capability. When offline, onOffline runs first and then the notifier is shown.
	 */
	fun checkNetworkAndRun(onConnected: () -> Unit, onOffline: () -> Unit) {
		val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
		var connected = false
		cm.activeNetwork?.let { network ->
			cm.getNetworkCapabilities(network)?.let { cap ->
				connected = cap.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
			}
		}

		if (connected) onConnected() else { onOffline(); OfflineNotifier.getInstance(requireContext())?.show() }
	}
}
