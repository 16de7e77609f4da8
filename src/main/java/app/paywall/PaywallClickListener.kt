package app.paywall

import android.view.View
import product.ProductItem

class PaywallClickListener(
    val upgradeDialogFragment: UpgradeDialogFragment,
    val productDetail: ProductItem,
    val productIndex: Int
) : Function1<View, Unit> {
    /**
     * The dialog is dismissed even if the host is not a PaywallHost and no offer is selected.
     */
    override fun invoke(it: View) {
        upgradeDialogFragment.dismissDialog()
        val fragmentCallback = upgradeDialogFragment.hostFragment as? PaywallHost
        fragmentCallback?.selectOffer(productDetail, true)
    }
}
