package app.auth2

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import app.binding.ViewBindings
import app.database3.IntLambda
import app.network.hideKeyboard
import app.network.runAction
import app.ui.sheet.BaseViewModel
import app.utils.ViewUtils

class AccountFragment : AccountBaseFragment() {

    val viewModel: AuthViewModel by viewModels()

    override fun getBaseViewModel(): BaseViewModel = viewModel

    private val binding by ViewBindings.viewBinding(this, AccountBindingFactory.INSTANCE)

    companion object

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.applySystemBarPadding(binding.viewRoot, 3)
        ViewUtils.setOnSingleClickListener(binding.imgBack, AccountActionHandler(this, 0))
        ViewUtils.setOnSingleClickListener(binding.btnLogOut, AccountActionHandler(this, 1))
        ViewUtils.setOnSingleClickListener(binding.btnDeleteAccount, AccountActionHandler(this, 2))
    }

    /**
     * Each key is written with its own synchronous commit, which blocks until written. The values
     * become empty strings, not removed keys, so contains() still returns true for them.
     */
    fun logout() {
        // Clear refresh token
        viewModel.localRepository.sharedPreferences.edit(commit = true) {
            putString("KEY_REFRESH_TOKEN", "")
        }
        // Clear access token
        viewModel.localRepository.sharedPreferences.edit(commit = true) {
            putString("KEY_ACCESS_TOKEN", "")
        }
        // Clear email
        viewModel.localRepository.sharedPreferences.edit(commit = true) {
            putString("KEY_EMAIL_LOGIN", "")
        }
        activity?.runAction(IntLambda(13))
        // Leaves this screen only after all three keys are committed, then hides the keyboard.
        activity?.onBackPressedDispatcher?.onBackPressed()
        activity?.hideKeyboard()
    }

}
