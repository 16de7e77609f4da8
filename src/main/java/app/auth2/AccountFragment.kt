/*
 * Shows the account screen and sends its back, logout and delete clicks to AccountActionHandler
 * with ids 0, 1 and 2. logout() wipes the stored session and closes the screen; both the logout
 * click and DeleteAccountCoroutine call it, so neither of them navigates on its own.
 */
package app.auth2

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import app.util.applyInsets
import app.extensions.hideKeyboard
import app.util.setOnSafeClickListener
import app.network.setResultWithExtras
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.auth.viewBinding
import com.lanvirix.android.mathsolver.R

class AccountFragment : AppFragment(R.layout.fragment_account) {

    val viewModel: AuthViewModel by viewModels()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    private val binding by viewBinding(AccountBindingFactory.INSTANCE)

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewRoot.applyInsets(3)
        binding.imgBack.setOnSafeClickListener(AccountActionHandler(this, 0))
        binding.btnLogOut.setOnSafeClickListener(AccountActionHandler(this, 1))
        binding.btnDeleteAccount.setOnSafeClickListener(AccountActionHandler(this, 2))
    }

    /**
     * Each key is overwritten with an empty string in its own synchronous commit, so the value is
     * on disk before the screen closes; readers then see an empty string, not a missing key.
     */
    fun logout() {
        // Clear refresh token
        viewModel.localRepository.preferences.edit(commit = true) {
            putString("KEY_REFRESH_TOKEN", "")
        }
        // Clear access token
        viewModel.localRepository.preferences.edit(commit = true) {
            putString("KEY_ACCESS_TOKEN", "")
        }
        // Clear email
        viewModel.localRepository.preferences.edit(commit = true) {
            putString("KEY_EMAIL_LOGIN", "")
        }
        // The screen that opened this one learns that the account changed.
        activity?.setResultWithExtras {}
        // Back navigation follows the result so the result is already set when this screen closes.
        activity?.onBackPressedDispatcher?.onBackPressed()
        activity?.hideKeyboard()
    }

}
