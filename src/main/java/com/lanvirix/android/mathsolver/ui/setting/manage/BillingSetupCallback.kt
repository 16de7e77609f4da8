package com.lanvirix.android.mathsolver.ui.setting.manage

import subscription.SubscriptionResultCallback

import coroutines.CoroutineLauncher

import billing.QuerySubscriptionTask

/**
 * Runs once billing setup finishes and queries the subscription in the manager's scope, reporting
 * to this activity.
 */
class BillingSetupCallback(private val activity: ManageSubscriptionActivity) : () -> Unit {
    override fun invoke() {
        with(activity.billingManager) {
            CoroutineLauncher.launch(scope, null, QuerySubscriptionTask(this, SubscriptionResultCallback(activity), null), 3)
        }
    }
}
