/*
 * Records a failed Google sign-in with the view model, then shows the error's message.
 */
package app.auth2

import app.error.ChatError

class LoginErrorLambda(private val fragment: LoginFragment) {

    suspend operator fun invoke(th: ChatError) {
        fragment.viewModel.trackGoogleFailed()
        fragment.showError(fragment.binding.root, th.message)
    }
}
