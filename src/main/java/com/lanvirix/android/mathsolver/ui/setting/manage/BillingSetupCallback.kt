/*
 * When invoked, restores purchases via the activity's billingManager, reporting through a new
 * SubscriptionResultCallback bound to that activity.
 */
package com.lanvirix.android.mathsolver.ui.setting.manage

import subscription.SubscriptionResultCallback


class BillingSetupCallback(private val activity: ManageSubscriptionActivity) : () -> Unit {
    override fun invoke() {
        activity.billingManager.restorePurchases(SubscriptionResultCallback(activity))
    }
}
