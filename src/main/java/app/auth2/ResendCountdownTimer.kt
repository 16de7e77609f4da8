/*
 * Counts down 30 seconds before a code can be resent, and ClickHandler starts it on each resend.
 * While it runs, each tick disables the resend text and shows the remaining seconds in colour and
 * bold. onFinish re-enables the text with a different string and colour.
 */
package app.auth2

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import app.util.findRange

class ResendCountdownTimer(
	private val fragment: OtpFragment
) : CountDownTimer(30_000L, 1_000L) {

	override fun onFinish() {
		fragment.binding.tvUnSendCode.run {
			text = fragment.getString(2131886583)
			setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099701))
			isEnabled = true
		}
	}

	override fun onTick(millisUntilFinished: Long) {
		val s = (millisUntilFinished / 1000).toString()
		val sub = fragment.getString(2131886584, s)
		var full: CharSequence = fragment.getString(2131886341, s)
		val highlightColor = ContextCompat.getColor(fragment.requireContext(), 2131099701)

		fragment.binding.tvUnSendCode.run {
			// Colour the countdown part of the message
			try {
				// findRange locates the seconds text inside the message; when it returns null, the
				// message stays unstyled.
				val sp = findRange(full, sub)
				if (sp != null) {
					val spannable = SpannableStringBuilder(full)
					spannable.setSpan(
						ForegroundColorSpan(highlightColor),
						sp.first, sp.last, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					full = spannable
				}
			} catch (e: Exception) {
			}

			// Make the same part bold
			val boldRange = findRange(full, sub)
			if (boldRange != null) {
				// SpannableString copies the spans of a Spanned source, so the colour span added
				// above is kept.
				val boldSpannable = SpannableString(full)
				boldSpannable.setSpan(
					StyleSpan(android.graphics.Typeface.BOLD),
					boldRange.first, boldRange.last, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				full = boldSpannable
			}
			text = full

			setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099703))
			// Disabled until onFinish, so taps on the text are ignored during the countdown.
			isEnabled = false
		}
	}
}
