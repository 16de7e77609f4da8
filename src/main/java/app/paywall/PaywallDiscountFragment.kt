package app.paywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.R
import app.billing.getPrice
import app.billing.getPriceCurrency
import com.lanvirix.android.mathsolver.databinding.FragmentPaywallDiscountBinding
import app.filters.ProductDetails
import app.model.IAPRequest
import app.model.PaywallProduct
import app.scan.MidnightCountdown
import app.ui.setOnClick
import app.ui.sheet.BaseViewModel
import app.ui.slideIn
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.viewBinding

class PaywallDiscountFragment : SolutionCollector() {

    val binding by viewBinding(FragmentPaywallDiscountBinding::bind)
    val viewModel: PaywallViewModel by viewModels()
    var products: List<PaywallProduct> = emptyList()
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    val pendingItems = ArrayList<Any>()

    var productDetails: ProductDetails? = null
    val timerHolder by lazy { MidnightCountdown() }
    val discountCallback by lazy { PaywallDiscountCallback(this) }
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a successful result closes the paywall. A cancelled result leaves it open.
            closeWithResult(Activity.RESULT_OK)
        }
    }

    override val baseViewModel: BaseViewModel get() = viewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // The tick callback writes to binding views, so the timer must not outlive the view.
        val countdown = timerHolder
        countdown.timer?.cancel()
        countdown.timer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewRoot.slideIn(3)

        val prefs = viewModel.localRepository.preferences
        // commit() writes synchronously. The count rises on every view creation, including a view
        // recreated for the same fragment.
        prefs.edit().apply {
            this.putInt(
                "paywall_view_amount",
                prefs.getInt(
                    "paywall_view_amount",
                    0
                ) + 1
            )
        }.commit()

        // With no active config the list is empty, so reportPurchase sends an empty name and SKU.
        products =
            getPaywallApp()?.getPaywallConfigs()
                ?.find { it.isActive }?.products ?: emptyList()

        binding.imgClose.setOnClick {
            closeWithResult(Activity.RESULT_CANCELED)
        }

        binding.btnClaimNow.setOnClick {
            // A null token tracks checkout started, not a purchase.
            reportPurchase(null)
        }
        timerHolder.startCountdown({
            // it counts seconds; 3725 shows "1", "2", "5", with no zero padding. The last step
            // equals it % 60.
            binding.timerHour.text = (it / 3600).toString()
            binding.timerMinute.text = ((it % 3600) / 60).toString()
            binding.timerSecond.text = ((it % 3600) % 60).toString()
        }, {
            discountCallback.onCountdownFinished()
        })

        // With no helper, there is no billing connection and productDetails stays null.
        BillingHelper.getInstance(requireActivity())?.let { billingHelper ->
            billingHelper.startConnection({
                hideLoading()
            }, {
                productDetails = it
            }, {
                hideLoading()
            })
        }


    }

    fun closeWithResult(resultCode: Int) {
        activity?.run {
            setResult(resultCode, Intent())
            finish()
            // This runs after finish() so the fade replaces the default exit animation.
            overridePendingTransition(R.anim.anim_none, R.anim.fade_out_faster)
        }
    }

    fun startPurchase(productId: String, type: String) {
        val isSubPurchase = type == "subs"
        // The product id goes to the subscription slot for subscriptions, to the product slot otherwise.
        val purchaseRequest = if (isSubPurchase) IAPRequest(
            requireActivity().packageName,
            productDetails?.productId ?: "",
            null,
            productId,
        ) else IAPRequest(
            requireActivity().packageName,
            null,
            productDetails?.productId ?: "",
            productId,
        )
        viewModel.buyProduct(
            deviceId = DeviceUtils.getAndroidDeviceId(requireActivity()),
            type = type,
            request = purchaseRequest,
        ).onEach {
            // Each emitted value tracks a purchase. Collection follows the fragment's lifecycle,
            // not the view's.
            reportPurchase(productId)
        }.launchIn(lifecycleScope)
    }

    fun reportPurchase(token: String?) {
        val product = products.find { product ->
            product.productId == productDetails?.productId
        }
        val productName = product?.name ?: ""
        // "a.b.premium" gives "premium". An id without dots is kept whole.
        val productSku = product?.productId?.split(".")?.last().orEmpty()
        // Without billing details, the price is reported as 0 and the currency as empty.
        val priceValue = productDetails?.getPrice()?.toLong() ?: 0L
        val priceCurrency = productDetails?.getPriceCurrency() ?: ""
        if (token == null) {
            viewModel.trackCheckoutStarted(
                productId = productSku,
                productName = productName,
                currency = priceCurrency,
                value = priceValue,
            )
        } else {
            viewModel.trackPurchase(
                productId = productSku,
                itemName = productName,
                currency = priceCurrency,
                price = priceValue,
                token = token
            )
        }
    }
}
