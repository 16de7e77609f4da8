package app.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.sheet.BaseViewModel
import app.base.Resource
import app.billing.priceCurrencyCode
import app.billing.priceMicros
import app.binding.viewBinding
import app.extensions.fitSystemWindows
import app.extensions.hide
import app.extensions.onClick
import app.extensions.show
import app.model.IAPRequest
import app.model.PaywallProduct
import app.utils.DeviceUtils
import app.filters.ProductDetails
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallBinding
import com.google.android.gms.internal.measurement.V1_2
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PaywallFragment : BasePaywallFragment() {

    val binding by viewBinding(FragmentPaywallBinding::bind)

    val viewModel: PaywallViewModel by viewModels()

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    var products: List<PaywallProduct> = listOf()
    val upSaleOffers = ArrayList<ProductDetails>()
    val benefitItems = ArrayList<ProductDetails>()

    val callback by lazy { PaywallCallback(this) }

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        finishWithResult(result.resultCode)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    var primaryOffer: ProductDetails? = null
    var upSaleOffer: ProductDetails? = null
    var selectedOffer: ProductDetails? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgClose.fitSystemWindows(true)
        val preferences = viewModel.localRepository.preferences
        // Counts every creation of this view, re-creation included; commit() writes synchronously,
        // so the new count is stored before the rest of setup runs.
        val int = preferences.getInt("paywall_view_amount", 0)
        preferences.edit().putInt("paywall_view_amount", int + 1).commit()

        products = getRemoteConfig()?.getPaywall()?.products ?: listOf()

        val statusBarHeight = DeviceUtils.getStatusBarHeight(requireActivity())
        val context: Context = requireActivity()
        // getIdentifier returns 0 when the system dimen does not exist, which leaves navHeight at
        // 0.
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")

        val navHeight = if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0

        // The gap spans both system bars, e.g. a 63 px status bar plus a 126 px navigation bar
        // gives 189 px.
        binding.tvGap.layoutParams.height = statusBarHeight + navHeight
        binding.progressView.show()

        getRemoteConfig()?.getPaywall()?.also {
            binding.tvTitle.text = it.accessTitle ?: getString(R.string.text_access_anything)
            binding.tvDescription.text = it.buttonText ?: getString(R.string.text_see_plans)

            // Each configured benefit string becomes one inflated row; a missing list adds none.
            for (item in it.benefits ?: listOf()) {
                val view = View.inflate(requireContext(), R.layout.layout_item_benefit, null)
                val textView = view as? TextView
                textView?.text = item
                binding.llBenefit.addView(textView)
            }
        }

        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state.productsLoading) binding.progressView.show() else binding.progressView.hide()
                state.products?.also { productsValue ->
                    if (upSaleOffers.isEmpty()) {
                        for (offer in productsValue.filter { it.productId != null }) {
                            // An offer counts as an up-sale when some configured product names its
                            // productId as upSaleId.
                            products.firstOrNull { it.upSaleId == offer.productId }?.also {
                                upSaleOffers.add(offer)
                            }
                        }
                        // Orders up-sales by the position of the configured product with the same
                        // id; an offer with no such product gets -1 and sorts first. E.g. products
                        // [a, b, c] and offers [c, a] give [a, c].
                        upSaleOffers.sortBy { products.indexOfFirst { p -> p.productId == it.productId } }
                    }
                }
            }
        }

        val adapter = ProductAdapter(benefitItems, products)
        adapter.onSelectionChanged = callback.selectOffer
        binding.rvProduct.adapter = adapter

        binding.imgClose.onClick(callback.onClose)
        binding.btnContinue.onClick(callback.onBuy)

        BillingHelper.getInstance(requireActivity())?.startConnection(
            { callback.onConnected() },
            callback.onPurchased,
            callback.onError
        )
    }

    /**
     * selectedOffer is updated, even to null, before the early return. With state true the offer
     * is bought at once.
     */
    fun selectOffer(offer: ProductDetails?, state: Boolean) {
        selectedOffer = offer
        if (offer == null) return

        if (!state) {
            val product = products.firstOrNull { it.productId == offer.productId }
            Objects.toString(product)
            // With state false the purchase goes ahead only when the product has no up-sale id or
            // its up-sale offer was not loaded; otherwise the upgrade dialog is shown instead of
            // buying.
            if (product?.upSaleId == null) {
                logPurchaseEvent(null)
                BillingHelper.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
                return
            } else {
                Objects.toString(upSaleOffers)
                upSaleOffer = upSaleOffers.firstOrNull { it.productId == product.upSaleId }
                Objects.toString(upSaleOffer)
                if (upSaleOffer == null) {
                    logPurchaseEvent(null)
                    BillingHelper.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
                    return
                }

                val fragment = UpgradeDialogFragment()
                V1_2.a0(fragment, childFragmentManager)

            }
        } else {
            logPurchaseEvent(null)
            BillingHelper.getInstance(requireActivity())?.launchPurchaseFlow(requireActivity(), offer)
            return
        }
    }

    fun finishWithResult(resultCode: Int) {
        // The result carries an empty Intent; the transition is set right after finish() so
        // closing uses the hold/down animations.
        activity?.setResult(resultCode, Intent())
        activity?.finish()
        activity?.overridePendingTransition(R.anim.hold, R.anim.down_dialog)
    }

    fun startPurchase(productId: String, type: String) {
        // Subscriptions put the selected id in the second slot and other types in the third; with
        // no selection it is an empty string.
        val isSubscription = type == "subs"
        val request = if (isSubscription) {
            IAPRequest(requireActivity().packageName, selectedOffer?.productId ?: "", null, productId)
        } else IAPRequest(requireActivity().packageName, null, selectedOffer?.productId ?: "", productId)

        viewModel.buyProduct(DeviceUtils.getAndroidDeviceId(requireActivity()), type, request)
            .onEach { state ->
                when (state) {
                    is Resource.Error -> {
                        Toast.makeText(requireActivity(), state.message, Toast.LENGTH_LONG).show()
                    }
                    is Resource.Success -> {
                        finishWithResult(Activity.RESULT_OK)
                    }
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)
    }

    fun logPurchaseEvent(error: String?) {
        val product = products.firstOrNull { it.productId == selectedOffer?.productId }
        val productName = product?.name ?: ""
        // Keeps the text after the last dot, e.g. "pro.monthly" gives "monthly"; an unmatched
        // product gives "".
        val productId = product?.productId?.split(".")?.last() ?: ""
        // A missing offer or price is tracked as 0 micros.
        val priceAmountMicros = selectedOffer?.priceMicros()?.toLong() ?: 0L
        val priceCurrencyCode = selectedOffer?.priceCurrencyCode() ?: ""
        if (error == null) {
            viewModel.trackCheckoutStarted(productId, productName, priceCurrencyCode, priceAmountMicros)
        } else {
            viewModel.trackCheckoutFailed(productId, productName, priceCurrencyCode, priceAmountMicros, error)
        }
    }

    companion object
}
