package com.lanvirix.android.mathsolver.ui.setting.manage

import android.widget.FrameLayout

import subscription.BackClickAction
import subscription.CancelAdClosedAction
import subscription.PremiumClickAction

import delegates.viewBinding

import ads.AdClickAction

import billing.BillingManager

import extensions.onClickListener

class ManageSubscriptionActivity : Hilt_ManageSubscriptionActivity() {

    private val binding by viewBinding(BindingInflater)

    /**
     * BillingSetupCallback reads this property back from the activity, so it must be assigned
     * before setup finishes; the connection only starts in initViews, well after construction.
     */
    val billingManager = BillingManager().apply {
        onSetupFinished = BillingSetupCallback(this@ManageSubscriptionActivity)
    }

    var statusText: String = ""

    /**
     * Always null, so this screen supplies no ad container.
     */
    override val adContainer: FrameLayout?
        get() = null

    override fun initViews() {

        setupBaseViews()

        with(binding) {
            imgBack.onClickListener(BackClickAction(this@ManageSubscriptionActivity))
            // the cancel action runs once the ad is closed
            btnCancel.onClickListener(AdClickAction(this@ManageSubscriptionActivity, CancelAdClosedAction(this@ManageSubscriptionActivity)))
            btnPremium.onClickListener(PremiumClickAction(this@ManageSubscriptionActivity))
        }

        billingManager.startConnection(this@ManageSubscriptionActivity)
    }
}
