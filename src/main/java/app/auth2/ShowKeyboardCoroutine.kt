/*
 * After a half-second delay, focuses the OTP field, asks the input method to show, and moves the
 * cursor to the end; requireActivity throws if the fragment is detached by then.
 */
package app.auth2

import android.app.Activity
import kotlinx.coroutines.delay

class ShowKeyboardCoroutine(private val fragment: OtpFragment) {

	suspend fun show() {
		delay(500L)
		val act = fragment.requireActivity()
		fragment.binding.edtOTP.run {
			requestFocus()
			val imm = act.getSystemService(Activity.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
			imm.showSoftInput(this, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
			setSelection(length())
		}
	}
}
