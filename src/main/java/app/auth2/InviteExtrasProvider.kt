package app.auth2

import com.lanvirix.android.mathsolver.ui.auth.InviteActivity

// kind 0 reads the source screen name, any other kind reads whether a purchase happened on the paywall.
class InviteExtrasProvider(
  val activity: InviteActivity,
  val kind: Int
) : Function0<Any?> {
  /**
   * A missing from_screen extra yields an empty string, never null.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> activity.intent.getStringExtra("from_screen") ?: ""
    else -> activity.intent.getBooleanExtra("has_purchased_from_paywall", false)
  }
}
