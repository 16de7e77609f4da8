/*
 * Shows one of two paywall fragments, chosen by a boolean intent extra, and starts the view
 * model's paywall analytics with the placement and code read from the intent. The companion's
 * newIntent writes the three extras that onCreate reads back, so callers should build the intent
 * through it. The analytics call runs on every creation, recreation included, before the check
 * that skips adding a fragment.
 */
package com.lanvirix.android.mathsolver.ui.paywall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityPaywallBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.paywall.PaywallDiscountFragment
import app.paywall.PaywallFragment
import app.paywall.PaywallViewModel
import app.util.viewBinding

@AndroidEntryPoint
class PaywallActivity : BaseActivity(R.layout.activity_paywall) {

    private val binding by viewBinding(ActivityPaywallBinding::bind)
    private val viewModel: PaywallViewModel by viewModels()
    /**
     * A missing extra becomes an empty string, and each value is read from the intent once, on
     * first use.
     */
    private val paywallPlacement by lazy { intent.getStringExtra("paywall_placement") ?: "" }
    private val paywallCode by lazy { intent.getStringExtra("paywall_code") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.startPaywallAnalytics(paywallPlacement, paywallCode)
        // The callback is enabled and does nothing, so the system back press is consumed and the
        // screen cannot be left with back.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
        // A recreated activity keeps the fragment that the fragment manager restored.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        // The placement goes to the fragment, but the code goes only to analytics.
        val fragment = if (intent.getBooleanExtra(EXTRA_DISCOUNT, false)) {
            PaywallDiscountFragment.newInstance(paywallPlacement)
        } else {
            PaywallFragment.newInstance(paywallPlacement)
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }

    override fun setupViews() {

    }

    override val containerLayout: FrameLayout? = null

    companion object {
        private const val EXTRA_DISCOUNT = "discount"

        /**
         * discount defaults to false, which selects PaywallFragment; passing true selects
         * PaywallDiscountFragment.
         */
        fun newIntent(
            context: Context,
            placement: String,
            code: String,
            discount: Boolean = false
        ): Intent {
            return Intent(context, PaywallActivity::class.java).putExtra(EXTRA_DISCOUNT, discount)
                .putExtra("paywall_placement", placement).putExtra("paywall_code", code)
        }
    }
}
