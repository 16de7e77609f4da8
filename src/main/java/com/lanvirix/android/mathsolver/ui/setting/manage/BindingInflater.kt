/*
 * Inflates ActivityManageSubscriptionBinding from the given LayoutInflater, as a stateless
 * singleton usable wherever an inflater-to-binding function is expected.
 */
package com.lanvirix.android.mathsolver.ui.setting.manage

import android.view.LayoutInflater

import com.lanvirix.android.mathsolver.databinding.ActivityManageSubscriptionBinding

object BindingInflater : (LayoutInflater) -> ActivityManageSubscriptionBinding {
    override fun invoke(inflater: LayoutInflater): ActivityManageSubscriptionBinding {
        return ActivityManageSubscriptionBinding.inflate(inflater)
    }
}
