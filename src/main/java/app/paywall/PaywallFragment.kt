/*
 * Runs the paywall screen. It reads an optional remote PaywallConfig for the title, button text,
 * benefit rows and product list, counts how often the screen was shown, and starts the
 * BillingManager connection. A user's choice goes through selectOffer, which either starts the
 * billing purchase flow at once or, when the config names an up-sale product that is present in
 * upSaleOffers, keeps both offers and shows UpgradeDialogFragment. startPurchase sends an
 * IAPRequest through the view model and passes each response to updatePurchaseState, and
 * finishWithResult hands a result code back to the host activity and closes it.
 */
package app.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.billing.PriceFormatter
import app.util.setOnSafeClickListener
import app.util.visible
import app.flow.onEachValue
import app.model.IAPRequest
import app.model.PaywallConfig
import app.model.PaywallProduct
import app.model.VerifyReceipt
import app.network.androidId
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.auth.viewBinding
import com.android.billingclient.api.ProductDetails
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallBinding
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import data.network.response.BaseResponse
import kotlinx.coroutines.flow.launchIn

class PaywallFragment : AppFragment(R.layout.fragment_paywall) {

    val binding by viewBinding(FragmentPaywallBinding::bind)

    val viewModel: PaywallViewModel by viewModels()

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    /**
     * Filled from the config in onViewCreated; selectOffer and logPurchaseEvent match offers
     * against it by productId.
     */
    var products: List<PaywallProduct> = listOf()
    /**
     * Searched by productId in selectOffer to find the up-sale offer a configured product points
     * to.
     */
    val upSaleOffers = ArrayList<ProductDetails>()
    val benefitItems = ArrayList<ProductDetails>()

    /** The placement the paywall was opened from (PaywallPlacement value). */
    val placement = lazy(PaywallAction(this, 0))

    /**
     * Read again on every access, so it is null whenever the provider or the PAYWALL_CONFIG entry
     * is absent, and every caller has a fallback for that case.
     */
    val paywallConfig: PaywallConfig?
        get() = AdConfigProvider.get()?.get(AdConfigKey.PAYWALL_CONFIG, PaywallConfig::class.java)

    /**
     * Declared as a field initializer because a result launcher must be registered before the
     * fragment reaches STARTED; the result code passes unchanged to finishWithResult.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        finishWithResult(result.resultCode)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    var primaryOffer: ProductDetails? = null
    var upSaleOffer: ProductDetails? = null
    var selectedOffer: ProductDetails? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgClose.fitsSystemWindows = true
        val preferences = viewModel.localRepository.preferences
        // commit() writes synchronously, and the count goes up each time the view is created, so 0
        // becomes 1 on the first show.
        val int = preferences.getInt("paywall_view_amount", 0)
        preferences.edit().putInt("paywall_view_amount", int + 1).commit()

        products = paywallConfig?.products ?: listOf()

        // getIdentifier returns 0 when the platform has no such dimen, and the height then falls
        // back to 0.
        val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarResId > 0) resources.getDimensionPixelSize(statusBarResId) else 0
        val context: Context = requireActivity()
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")

        val navHeight = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0

        // The spacer takes the two bar heights together, for example 24 px + 48 px = 72 px.
        binding.tvGap.layoutParams.height = statusBarHeight + navHeight
        binding.progressView.visible()

        paywallConfig?.also {
            binding.tvTitle.text = it.accessTitle ?: getString(R.string.text_access_anything)
            binding.tvDescription.text = it.buttonText ?: getString(R.string.text_see_plans)

            // Each benefit string becomes one row inflated from layout_item_benefit; with no
            // benefits the list stays empty.
            for (item in it.benefits ?: listOf()) {
                val view = View.inflate(requireContext(), R.layout.layout_item_benefit, null)
                val textView = view as? TextView
                textView?.text = item
                binding.llBenefit.addView(textView)
            }
        }

        val adapter = ProductAdapter(benefitItems, products)
        adapter.onSelectionChanged = PaywallEventHandler(this, 2)
        binding.rvProduct.adapter = adapter

        binding.imgClose.setOnSafeClickListener(PaywallEventHandler(this, 3))
        // Close shows only after the configured wait.
        lifecycleScope.launch { closeButtonDelay(this@PaywallFragment) }
        binding.btnContinue.setOnSafeClickListener(PaywallEventHandler(this, 4))

        BillingManager.getInstance(requireActivity()).startConnection(
            { PaywallAction(this, 1)() },
            PaywallEventHandler(this, 0),
            PaywallEventHandler(this, 1)
        )
    }

    /**
     * The selected offer is stored before the null check, so a null choice clears the selection.
     * With state true, or when the matching product has no upSaleId, the purchase flow starts at
     * once. Otherwise the up-sale offer is looked up; for example, a product with upSaleId
     * "yearly" shows the upgrade dialog only if upSaleOffers holds an offer with that id.
     */
    fun selectOffer(offer: ProductDetails?, state: Boolean) {
        selectedOffer = offer
        if (offer == null) return

        if (!state) {
            val product = products.firstOrNull { it.productId == offer.productId }
            Objects.toString(product)
            if (product?.upSaleId == null) {
                // Each launch of the purchase flow is preceded by a checkout-started event for the
                // selected offer.
                logPurchaseEvent(null)
                BillingManager.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
                return
            } else {
                Objects.toString(upSaleOffers)
                upSaleOffer = upSaleOffers.firstOrNull { it.productId == product.upSaleId }
                Objects.toString(upSaleOffer)
                if (upSaleOffer == null) {
                    logPurchaseEvent(null)
                    BillingManager.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
                    return
                }

                primaryOffer = offer
                val fragment = UpgradeDialogFragment()
                fragment.show(childFragmentManager, UpgradeDialogFragment::class.java.simpleName)

            }
        } else {
            logPurchaseEvent(null)
            BillingManager.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
            return
        }
    }

    fun finishWithResult(resultCode: Int) {
        activity?.setResult(resultCode, Intent())
        activity?.finish()
        // Called after finish so that the closing animation replaces the default one.
        activity?.overridePendingTransition(R.anim.hold, R.anim.down_dialog)
    }

    /**
     * For "subs" the selected product id goes into the second IAPRequest argument, and for any
     * other type into the third; with no selection it becomes "".
     */
    fun startPurchase(productId: String, type: String) {
        val isSubscription = type == "subs"
        val request = if (isSubscription) {
            IAPRequest(requireActivity().packageName, selectedOffer?.productId ?: "", null, productId)
        } else IAPRequest(requireActivity().packageName, null, selectedOffer?.productId ?: "", productId)

        // A verified purchase is applied by updatePurchaseState; errors show through the view
        // model.
        @Suppress("UNCHECKED_CAST")
        onEachValue({ updatePurchaseState(it as BaseResponse<VerifyReceipt?>, this) },
            viewModel.buyProduct(requireActivity().androidId ?: "", type, request))
            .launchIn(lifecycleScope)
    }

    /**
     * A null error logs checkout started and any other value logs checkout failed. The tracked id
     * is the last dot segment, so "com.app.pro_monthly" becomes "pro_monthly"; an unmatched
     * product gives "" and a price of 0 micros.
     */
    fun logPurchaseEvent(error: String?) {
        val product = products.firstOrNull { it.productId == selectedOffer?.productId }
        val productName = product?.name ?: ""
        val productId = product?.productId?.split(".")?.last() ?: ""
        val priceAmountMicros = selectedOffer?.let { PriceFormatter.priceMicros(it) } ?: 0L
        val priceCurrencyCode = selectedOffer?.let { PriceFormatter.currencyCode(it) } ?: ""
        if (error == null) {
            viewModel.trackCheckoutStarted(productId, productName, priceCurrencyCode, priceAmountMicros)
        } else {
            viewModel.trackCheckoutFailed(productId, productName, priceCurrencyCode, priceAmountMicros, error)
        }
    }

    companion object {
        /**
         * The placement is stored under "paywall_placement" in the arguments bundle.
         */
        fun newInstance(placement: String) = PaywallFragment().apply {
            arguments = Bundle().apply { putString("paywall_placement", placement) }
        }
    }
}
