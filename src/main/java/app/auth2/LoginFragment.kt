/*
 * Runs the email and Google sign-in screen. onViewCreated connects the back, Google, continue,
 * privacy and terms views to AuthButtonClickHandler by kind number, attaches a text watcher to the
 * email field and builds the Google sign-in client. The Google result comes back through
 * signInLauncher, which checks connectivity before signInWithGoogle sends the id token to the view
 * model. Failures and offline cases end in resetState, which clears the loading flag.
 */
package app.auth2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.applyInsets
import app.util.setOnSafeClickListener
import app.flow.catchError
import app.flow.onEachValue
import app.network.hideKeyboardOnTouch
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.auth.viewBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.lanvirix.android.mathsolver.R
import data.network.request.AuthRequest
import data.network.response.AuthResponse
import data.network.response.BaseResponse
import helpers.OfflineNotifier
import kotlinx.coroutines.flow.launchIn

class LoginFragment : AppFragment(R.layout.fragment_login) {

	val binding by viewBinding(FragmentLoginBindingFactory)
	val viewModel: AuthViewModel by viewModels()

	/**
	 * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var signInClient: GoogleSignInClient

	/**
	 * Registered as a property initializer because the Activity Result API requires registration
	 * before the fragment reaches STARTED.
	 */
	val signInLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			try {
				// getResult throws ApiException when sign-in failed or was cancelled; the catch
				// below then returns the screen to idle.
				val account = GoogleSignIn.getSignedInAccountFromIntent(result.data)
					.getResult(ApiException::class.java)
				// When offline, loading is cleared and the offline notice is shown instead of
				// calling the server.
				checkNetworkAndRun(
					{ signInWithGoogle(account) },
					{ resetState() }
				)

			} catch (e: Exception) {
				resetState()
			}
		}

	companion object {}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.viewRoot.applyInsets(3)

		activity?.hideKeyboardOnTouch(binding.root)

		binding.run {
			imgBack.setOnSafeClickListener(AuthButtonClickHandler(this@LoginFragment, 0))

			viewGoogle.setOnSafeClickListener(AuthButtonClickHandler(this@LoginFragment, 1))

			btnContinue.setOnSafeClickListener(AuthButtonClickHandler(this@LoginFragment, 2))

			edtMail.addTextChangedListener(TextChangeWatcher(0, this@LoginFragment))

			tvPrivacy.setOnSafeClickListener(AuthButtonClickHandler(this@LoginFragment, 3))

			tvTerm.setOnSafeClickListener(AuthButtonClickHandler(this@LoginFragment, 4))
		}

		// An id token is requested so that signInWithGoogle has a token to send to the server.
		val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(getString(2131886234))
			.build()
		signInClient = GoogleSignIn.getClient(requireActivity(), gso)
	}

	override fun getBaseViewModel(): BaseViewModel = viewModel

	/**
	 * Signs in on the server with the Google account's id token (POST auth/google); the reply
	 * goes to LoginSuccessLambda, a failure to LoginErrorLambda.
	 */
	fun signInWithGoogle(account: GoogleSignInAccount) {
		@Suppress("UNCHECKED_CAST")
		val signedIn = onEachValue({ LoginSuccessLambda(this)(it as BaseResponse<AuthResponse>) },
			viewModel.authenticate(AuthRequest(idToken = account.idToken)))
		// Launched in the fragment's lifecycleScope, so collection is cancelled when the fragment
		// is destroyed.
		catchError({ LoginErrorLambda(this)(it) }, signedIn).launchIn(lifecycleScope)
	}

	/** Back to idle: no request is shown as running. */
	fun resetState() {
		viewModel.isLoading.value = false
	}

	/** Shows message in a snackbar over view. */
	fun showError(view: View, message: String?) {
		// A null message falls back to the app's generic error string.
		Snackbar.make(view, message ?: getString(R.string.app_error_message), Snackbar.LENGTH_SHORT).show()
	}

	fun checkNetworkAndRun(onConnected: () -> Unit, onOffline: () -> Unit) {
		val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
		var connected = false
		// connected stays false when there is no active network or it reports no capabilities.
		// NET_CAPABILITY_INTERNET means the network is set up for internet access, not that access
		// was validated.
		cm.activeNetwork?.let { network ->
			cm.getNetworkCapabilities(network)?.let { cap ->
				connected = cap.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
			}
		}

		// onOffline runs first; if getInstance returns null, no notice is shown.
		if (connected) onConnected() else { onOffline(); OfflineNotifier.getInstance(requireContext())?.show() }
	}
}
