/*
 * On a click, closes the upgrade dialog, then passes the stored product details to the parent
 * PaywallFragment's selectOffer, doing nothing further if the parent is another type.
 */
package app.paywall

import android.view.View
import com.android.billingclient.api.ProductDetails

class PaywallClickListener(
    val upgradeDialogFragment: UpgradeDialogFragment,
    val productDetail: ProductDetails?,
    val productIndex: Int
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        upgradeDialogFragment.dismiss()
        val fragmentCallback = upgradeDialogFragment.parentFragment as? PaywallFragment
        fragmentCallback?.selectOffer(productDetail, true)
    }
}
