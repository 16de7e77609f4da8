/*
 * Shows the one-time code screen for the email passed in the arguments. Setting up the view starts
 * the resend countdown, which onDestroyView cancels, and builds the message with the email
 * emphasized. It routes back, continue and resend clicks to ClickHandler ids 0, 1 and 2, watches
 * the code field, and then shows the keyboard from a coroutine.
 */
package app.auth2

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.R
import app.extensions.applySystemBarMargins
import app.util.setOnSafeClickListener
import app.network.hideKeyboardOnTouch
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.auth.viewBinding
import kotlinx.coroutines.launch

class OtpFragment : AppFragment(R.layout.fragment_otp) {

    val binding by viewBinding(OtpBindingInflater)

    val viewModel: AuthViewModel by viewModels()

    var email: String = ""
    /**
     * Lives as long as the fragment, while start() runs on each onViewCreated and cancel() on each
     * onDestroyView.
     */
    val resendTimer = ResendCountdownTimer(this)

    companion object {}

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imgBack.applySystemBarMargins(true, false)

        // Extract email from arguments
        arguments?.let {
            // A missing argument or a null value leaves the email empty.
            email = it.getString("email") ?: ""
        }

        activity?.hideKeyboardOnTouch(binding.root)
        resendTimer.start()

        // Show the email inside the message in bold and in the highlight color
        val message = getString(R.string.message_for_otp_verification, email)
        val builder = SpannableStringBuilder(message)
        val target = email.trim()
        if (target.isNotEmpty()) {
            // Only the first match is styled; if the formatted text lacks the trimmed email, start
            // is -1 and no span is set. With an email 12 characters long found at index 20, both
            // spans cover 20 to 32.
            val start = builder.indexOf(target)
            if (start >= 0) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val color = ContextCompat.getColor(requireActivity(), 2131099699)
                builder.setSpan(ForegroundColorSpan(color), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        binding.tvMessage.setText(builder)

        binding.imgBack.setOnSafeClickListener(ClickHandler(this, 0))
        binding.btnContinue.setOnSafeClickListener(ClickHandler(this, 1))
        binding.tvUnSendCode.setOnSafeClickListener(ClickHandler(this, 2))

        binding.edtOTP.addTextChangedListener(TextChangeWatcher(1, this))

        lifecycleScope.launch { ShowKeyboardCoroutine(this@OtpFragment).show() }
    }

}
