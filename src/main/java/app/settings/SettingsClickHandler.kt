/*
 * One function class serves every tappable row of the settings screen. The kind fixed at
 * construction selects the action, and for kinds 0 to 8 the argument is the clicked View. Kind 0
 * opens the paywall and passes a new handler of kind 9 as its callback. That handler lands in the
 * else branch with an Int and updates the premium row. The sign-in and language actions report
 * back through LanguageCallback.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import app.language.LanguageFragment
import app.network.launchActivityForResult
import app.network.startActivityWithExtras
import app.paywall.ConsentState
import app.scan.ScanLambda
import analytics.paywall.PaywallPlacement
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.web.WebActivity

class SettingsClickHandler(
    private val fragment: SettingsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Nothing happens if the host is not a BaseActivity or its observer is null.
                val view = p1 as View
                (fragment.activity as? BaseActivity)?.observer?.launchPaywall(
                    PaywallPlacement.SETTING,
                    SettingsClickHandler(fragment, 9),
                    false
                )
            }

            1 -> {
                val view = p1 as View
                // Starts AuthActivity through languageLauncher, whose callback is
                // LanguageCallback. On RESULT_OK that callback calls updateUi, refreshing the
                // account label and e-mail after sign-in.
                fragment.languageLauncher.launchActivityForResult(
                    fragment.requireActivity(),
                    AuthActivity::class.java
                ) { ScanLambda(1)(this) }
            }

            2 -> {
                val view = p1 as View
                // The current index, defaulting to 0, is passed to the picker as its initial
                // selection.
                val selectedId = fragment.viewModel.localRepository.preferences.getInt(
                    "current_language",
                    0
                )
                val instance = LanguageFragment()
                val bundle = Bundle().apply {
                    putInt("language", selectedId)
                }
                instance.arguments = bundle
                // Registered before show, so a result the dialog sets under "select_language"
                // reaches LanguageCallback. Tied to viewLifecycleOwner, the listener is removed
                // when the fragment's view is destroyed.
                fragment.childFragmentManager.setFragmentResultListener(
                    "select_language",
                    fragment.viewLifecycleOwner,
                    LanguageCallback(fragment)
                )

                val fm = fragment.childFragmentManager
                instance.show(fm, null)
            }

            3 -> {
                val view = p1 as View
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                fragment.startActivity(intent)
            }

            4 -> {
                val view = p1 as View

                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(
                        "android.intent.extra.EMAIL",
                        arrayOf<String?>(fragment.getString(R.string.mailTo))
                    )
                fragment.startActivity(intent)
            }

            5 -> {
                val view = p1 as View
                val packageName = fragment.activity?.getPackageName()
                try {
                    // The market scheme targets an installed store app. If none handles it,
                    // ActivityNotFoundException sends the same id to the web URL instead.
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$packageName".toUri()
                        )
                    )
                } catch (e1: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "http://play.google.com/store/apps/details?id=$packageName".toUri()
                        )
                    )
                }
            }

            6 -> {
                val view = p1 as View
                try {
                    val packageName = fragment.activity?.getPackageName()
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(
                            Intent.EXTRA_SUBJECT,
                            fragment.getString(R.string.share)
                        )
                        .putExtra(
                            Intent.EXTRA_TEXT,
                            "Let me recommend you this application: https://play.google.com/store/apps/details?id=$packageName"
                        )
                    // Shows a chooser of share targets. Any exception here is swallowed, so the
                    // tap then does nothing.
                    fragment.startActivity(
                        Intent.createChooser(intent, "choose one")
                    )
                } catch (e2: Exception) {
                }
            }

            7 -> {
                val view = p1 as View
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    // Skipped while detached from an activity; ScanLambda(2) here and
                    // ScanLambda(3) below configure the intent for WebActivity.
                    hostActivity.startActivityWithExtras(WebActivity::class.java) { ScanLambda(2)(this) }
                }
            }

            8 -> {
                val view = p1 as View
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    hostActivity.startActivityWithExtras(WebActivity::class.java) { ScanLambda(3)(this) }
                }
            }

            else -> {
                // Paywall result: hide the premium entry while a state is present.
                val eventType = p1 as Int
                // 8 is View.GONE and 0 is View.VISIBLE, the same rule onResume applies, so the row
                // disappears once a ConsentState is held.
                val premiumView = fragment.binding.viewPremium
                val state = ConsentState.holder.get() as ConsentState?
                premiumView.setVisibility(
                    if (state != null) 8 else 0
                )
            }
        }
    }
}
