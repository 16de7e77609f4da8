/*
 * One TextWatcher serves three screens, chosen by kind: 0 validates the login email, 1 gates the
 * OTP continue button, and any other value logs an instruction-added event on the scan result
 * screen. Only afterTextChanged does work, and target must match kind or the cast throws.
 */
package app.auth2

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import analytics.AnalyticsParam
import analytics.SolutionEvent
import app.models.AnalyticsLogger
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import app.util.gone
import app.util.visible

class TextChangeWatcher(

    val kind: Int,
    val target: Any?,

) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val f = target as LoginFragment
                val email = s.toString()
                if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email)
                        .matches()
                ) {
                    f.binding.tvInvalidEmail.gone()
                    f.binding.btnContinue.setEnabled(true)
                } else {
                    f.binding.tvInvalidEmail.visible()
                    f.binding.btnContinue.setEnabled(false)
                }
            }

            1 -> {
                val f = target as OtpFragment
                // Null or whitespace-only codes keep the button disabled.
                f.binding.btnContinue.setEnabled(s != null && !s.isBlank())
            }

            else -> {
                val a = target as ScanResultActivity
                // Setting isInputEditing before logging means later keystrokes skip this branch,
                // so only one event is logged while the flag stays true.
                if (!a.isInputEditing && s != null && s.length > 0) {
                    a.isInputEditing = true
                    val solutionAnalytics = a.viewModel.eventManager
                    val userSession = solutionAnalytics.analyticsContext
                    solutionAnalytics.analyticsLogger.logEvent(
                        SolutionEvent.SOLUTION_INSTRUCTION_ADDED,
                        AnalyticsLogger.buildParams(
                            AnalyticsParam.USER_TYPE to userSession.userType.value,
                            AnalyticsParam.IS_AUTHEN to userSession.isAuthentication.value
                        )
                    )
                }
            }
        }
    }
}
