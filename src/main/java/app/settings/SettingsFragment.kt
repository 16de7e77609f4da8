package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.auth.FragmentViewBindingProperty
import app.model.AppLanguage
import app.paywall.ConsentState
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.util.applySystemBarInsets
import app.util.setOnSafeClickListener
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentSettingBinding

class SettingsFragment : AppFragment(R.layout.fragment_setting) {

    /**
     * The binding is resolved from the fragment's view through SettingBindingFunction.BINDER, so
     * it is only usable while the view exists.
     */
    val binding: FragmentSettingBinding by FragmentViewBindingProperty(this, SettingBindingFunction.BINDER) {}
    val viewModel: SettingsViewModel by viewModels()
    /**
     * registerForActivityResult must run before the fragment is created, which is why this is a
     * property initializer and not inside onViewCreated.
     */
    val languageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LanguageCallback(this))

    /**
     * Premium and account state can change in other screens (paywall, sign-in), so both are
     * refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        val maybe = ConsentState.holder.get() as ConsentState?
        binding.viewPremium.setVisibility(if (maybe != null) 8 else 0)
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.applySystemBarInsets(isTop = true)
        // Index 0 is the fallback when no language is stored, matching the default used by the
        // picker.
        binding.tvLanguageValue.setText(
            getString(AppLanguage.entries[viewModel.localRepository.preferences.getInt("current_language", 0)].languageRes)
        )
        val views = binding
        // The numbers select the branch in SettingsClickHandler. Changing one rewires the click to
        // a different action.
        views.viewPremium.setOnSafeClickListener(SettingsClickHandler(this, 0))
        views.tvEmail.setOnSafeClickListener(SettingsClickHandler(this, 1))
        views.tvLanguage.setOnSafeClickListener(SettingsClickHandler(this, 2))
        views.tvManageSubscription.setOnSafeClickListener(SettingsClickHandler(this, 3))
        views.tvReport.setOnSafeClickListener(SettingsClickHandler(this, 4))
        views.tvRateApp.setOnSafeClickListener(SettingsClickHandler(this, 5))
        views.tvShareTheApp.setOnSafeClickListener(SettingsClickHandler(this, 6))
        views.tvPrivacyPolicy.setOnSafeClickListener(SettingsClickHandler(this, 7))
        views.tvTermsOfUse.setOnSafeClickListener(SettingsClickHandler(this, 8))
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    // Shows the account action and the signed-in e-mail depending on the stored token.
    fun updateUi() {
        val local = viewModel.localRepository
        // A blank token counts as signed out and picks the other label.
        val btn = if (!local.authToken.isBlank()) 2131886692 else 2131886626
        binding.tvAccount.setText(getString(btn))
        val emailView = binding.tvEmail
        val account = viewModel.localRepository
        val email = if (!account.authToken.isBlank()) {
            // getString can return null, so the email falls back to an empty string. When signed
            // out, the field is cleared.
            account.preferences.getString("KEY_EMAIL_LOGIN", "") ?: ""
        } else {
            ""
        }
        emailView.setText(email)
    }

    companion object
}
