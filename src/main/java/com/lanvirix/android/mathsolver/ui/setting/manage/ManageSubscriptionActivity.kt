package com.lanvirix.android.mathsolver.ui.setting.manage

import android.widget.FrameLayout

import subscription.BackClickAction
import subscription.CancelAdClosedAction
import subscription.PremiumClickAction

import app.util.viewBinding

import ads.AdClickAction

import app.paywall.BillingManager
import com.lanvirix.android.mathsolver.databinding.ActivityManageSubscriptionBinding

import app.util.onClick as onClickListener

class ManageSubscriptionActivity : Hilt_ManageSubscriptionActivity() {

    private val binding by viewBinding(ActivityManageSubscriptionBinding::bind)

    /**
     * BillingSetupCallback reads this property back from the activity, so it must be assigned
     * before setup finishes; the connection only starts in setupViews, well after construction.
     */
    val billingManager = BillingManager(this)

    var statusText: String = ""

    /**
     * Always null, so this screen supplies no ad container.
     */
    override val containerLayout: FrameLayout?
        get() = null

    override fun setupViews() {
        with(binding) {
            imgBack.onClickListener(BackClickAction(this@ManageSubscriptionActivity))
            // the cancel action runs once the ad is closed
            btnCancel.onClickListener(AdClickAction(this@ManageSubscriptionActivity, CancelAdClosedAction(this@ManageSubscriptionActivity)))
            btnPremium.onClickListener(PremiumClickAction(this@ManageSubscriptionActivity))
        }

        billingManager.startConnection(BillingSetupCallback(this@ManageSubscriptionActivity), {}, {})
    }
}
