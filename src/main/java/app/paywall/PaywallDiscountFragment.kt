/*
 * Shows a time-limited discount paywall and turns a purchase of its offer into the hosting
 * activity's result. onViewCreated counts the view in preferences, takes the products from the
 * first active remote discount config, starts a countdown to midnight and connects billing.
 * Clicks, countdown ticks and billing events are handled by numbered PaywallPurchaseCallback and
 * PaywallDiscountCallback instances. startPurchase sends the chosen offer to the view model for
 * verification, and reportPurchase tracks each checkout attempt. A successful screen started
 * through resultLauncher finishes the activity with RESULT_OK.
 */
package app.paywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.R
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.billing.PriceFormatter
import app.util.applyInsets
import app.util.setOnSafeClickListener
import app.flow.onEachValue
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallDiscountBinding
import com.android.billingclient.api.ProductDetails
import app.model.IAPRequest
import app.model.PaywallDiscountConfig
import app.model.PaywallProduct
import app.model.VerifyReceipt
import app.network.androidId
import app.scan.MidnightCountdown
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.auth.viewBinding
import data.network.response.BaseResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn

class PaywallDiscountFragment : AppFragment(R.layout.fragment_paywall_discount) {

    val binding by viewBinding(FragmentPaywallDiscountBinding::bind)
    val viewModel: PaywallViewModel by viewModels()
    var products: List<PaywallProduct> = emptyList()
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    val pendingItems = ArrayList<Any>()

    /**
     * The offer being bought, which stays null until billing supplies one. While it is null,
     * purchase requests carry an empty product id and tracking reports a price of 0.
     */
    var selectedOffer: ProductDetails? = null
    /**
     * Lazy, so the countdown object is only created on first use, in onViewCreated or
     * onDestroyView.
     */
    val timerHolder by lazy { MidnightCountdown() }
    /** The placement the paywall was opened from (PaywallPlacement value). */
    val placement = lazy(PaywallDiscountCallback(this, 0))

    /**
     * Read again from the remote config on every access. It is null when no config is available or
     * the key is missing.
     */
    val discountConfigs: List<PaywallDiscountConfig>?
        get() = AdConfigProvider.get()
            ?.get(AdConfigKey.PAYWALL_DISCOUNT_CONFIG, Array<PaywallDiscountConfig>::class.java)?.toList()

    /**
     * Registered as a property so that registration happens before the fragment starts, as the
     * Activity Result API requires. Any result other than RESULT_OK is ignored.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            closeWithResult(Activity.RESULT_OK)
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * Cancels the countdown's timer together with the view and drops the reference to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val countdown = timerHolder
        countdown.timer?.cancel()
        countdown.timer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewRoot.applyInsets(3)

        val prefs = viewModel.localRepository.preferences
        // commit writes synchronously. The first view reads the missing key as 0 and stores 1, and
        // a stored 4 becomes 5.
        prefs.edit().apply {
            this.putInt(
                "paywall_view_amount",
                prefs.getInt(
                    "paywall_view_amount",
                    0
                ) + 1
            )
        }.commit()

        // Only the first config with isActive set is used. If no config is active, or there are no
        // configs, the list is empty.
        products =
            discountConfigs
                ?.find { it.isActive }?.products ?: emptyList()

        // Close tracks the skip and shows an interstitial first (PaywallPurchaseCallback 3).
        binding.imgClose.setOnSafeClickListener { PaywallPurchaseCallback(this, 3)(it) }

        // Claim buys the monthly offer once billing has loaded it (PaywallPurchaseCallback 4).
        binding.btnClaimNow.setOnSafeClickListener { PaywallPurchaseCallback(this, 4)(it) }

        // The time left until midnight; at midnight the offer ends and the paywall closes.
        timerHolder.startCountdown(
            { PaywallPurchaseCallback(this, 5)(it) },
            { PaywallDiscountCallback(this, 3)() }
        )

        // Once billing is connected the discount products load (PaywallDiscountCallback 1).
        BillingManager.getInstance(requireActivity()).startConnection(
            { PaywallDiscountCallback(this, 1)() },
            { PaywallPurchaseCallback(this, 0)(it) },
            { PaywallPurchaseCallback(this, 1)(it) }
        )
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it finishes the activity with an empty
     * result Intent and a fade-out.
     */
    fun closeWithResult(resultCode: Int) {
        activity?.run {
            setResult(resultCode, Intent())
            finish()
            overridePendingTransition(R.anim.anim_none, R.anim.fade_out_faster)
        }
    }

    fun startPurchase(productId: String, type: String) {
        // For example, type "subs" puts productId in the last slot with the offer id second, and
        // any other type moves the offer id to the third slot.
        val isSubPurchase = type == "subs"
        // The product id goes to the subscription slot for subscriptions, to the product slot otherwise.
        val purchaseRequest = if (isSubPurchase) IAPRequest(
            requireActivity().packageName,
            selectedOffer?.productId ?: "",
            null,
            productId,
        ) else IAPRequest(
            requireActivity().packageName,
            null,
            selectedOffer?.productId ?: "",
            productId,
        )
        // A verified purchase is applied by syncPaywallData; errors show through the view model.
        // Collection follows the fragment's lifecycle, not the view's.
        @Suppress("UNCHECKED_CAST")
        onEachValue({ syncPaywallData(this, it as BaseResponse<VerifyReceipt?>) }, viewModel.buyProduct(
            deviceId = requireActivity().androidId ?: "",
            type = type,
            request = purchaseRequest,
        )).launchIn(lifecycleScope)
    }

    /** Tracks the checkout of the selected offer: started (error null) or failed with error. */
    fun reportPurchase(error: String?) {
        // Matches the tracked product to the selected offer by product id.
        val product = products.find { product ->
            product.productId == selectedOffer?.productId
        }
        val productName = product?.name ?: ""
        // Keeps the last dot-separated segment, so "a.b.monthly" becomes "monthly". An id without
        // dots stays whole, and no match gives "".
        val productSku = product?.productId?.split(".")?.last().orEmpty()
        val priceValue = selectedOffer?.let { PriceFormatter.priceMicros(it) } ?: 0L
        val priceCurrency = selectedOffer?.let { PriceFormatter.currencyCode(it) } ?: ""
        // A null error means the checkout started. Any other value is reported as a failure
        // together with that error.
        if (error == null) {
            viewModel.trackCheckoutStarted(
                productId = productSku,
                productName = productName,
                currency = priceCurrency,
                value = priceValue,
            )
        } else {
            viewModel.trackCheckoutFailed(productSku, productName, priceCurrency, priceValue, error)
        }
    }

    companion object {
        /**
         * The placement is passed in the arguments under "paywall_placement", so it survives
         * fragment re-creation.
         */
        fun newInstance(placement: String) = PaywallDiscountFragment().apply {
            arguments = Bundle().apply { putString("paywall_placement", placement) }
        }
    }
}
