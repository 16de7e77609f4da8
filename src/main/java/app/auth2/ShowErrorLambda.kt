/*
 * Shows the error's message on the fragment's root view, with no tracking.
 */
package app.auth2

import app.error.ChatError

class ShowErrorLambda(private val fragment: LoginFragment) {

    suspend operator fun invoke(th: ChatError) {
        fragment.showError(fragment.binding.root, th.message)
    }
}
