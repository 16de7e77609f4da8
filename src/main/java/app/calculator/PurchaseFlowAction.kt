/*
 * Runs one of several behaviours picked by opcode, each reading its context from the three untyped
 * constructor slots and its input from the invoke argument. Opcode 0 handles a paywall dialog's
 * choice, 1 saves a drawn bitmap as JPEG and uploads it for recognition, and 4 fills a Bundle with
 * scan arguments. Opcodes 2 and 3 and the fallback each compare a new receipt with the stored one,
 * save it, and report trial conversions and renewals. Opcode 5 sets the user tier from a receipt,
 * then fetches product details into a new instance with opcode 6, which reaches the fallback
 * branch. Each branch casts its slots unchecked, so the caller must pass exactly the types that
 * opcode expects.
 */
package app.calculator

import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.devicerepo.mimeType
import app.flow.catchError
import app.flow.onEachValue
import app.model.PaywallConfig
import app.models.AccountTier
import app.models.Course
import app.paywall.BillingManager
import app.paywall.PaywallDiscountFragment
import app.paywall.PaywallFragment
import app.scan.PaywallAction
import app.scan.PaywallDialogFragment
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import com.google.gson.Gson
import analytics.paywall.PaywallPlacement
import analytics.SolutionInputSource
import java.io.File
import java.io.FileOutputStream
import app.model.PaywallProduct
import app.model.VerifyReceipt
import app.network.androidId
import data.network.response.BaseResponse
import kotlinx.coroutines.flow.launchIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.ui.calculatordraw.COMMON
import app.ui.calculatordraw.CalculatorDrawFragment
import app.ui.calculatordraw.loadLatexResult
import app.ui.calculatordraw.resetFormula

// One callback class shared by several call sites; opcode selects the behaviour.
class PurchaseFlowAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val opcode: Int
) : Function1<Any?, Unit> {

    /**
     * Casts are unchecked, so a slot of the wrong type throws ClassCastException. The only such
     * cast that is caught is the bitmap cast in opcode 1, which sits inside its try.
     */
    override fun invoke(p1: Any?) {
        when (opcode) {
            0 -> {
                val dialog = first as PaywallDialogFragment
                val fragment = second as CalculatorFragment
                val callBack = third as () -> Unit
                when (p1 as PaywallAction) {
                    // The paywall result is wrapped in CallbackAction opcode 0, so callBack runs
                    // only if the user is pro afterwards. If the dialog's activity is not a
                    // BaseActivity, or it has no observer, nothing happens.
                    PaywallAction.REQUEST_PAYWALL -> {
                        (dialog.activity as? BaseActivity)?.observer
                            ?.launchPaywall(PaywallPlacement.LIMIT_1, CallbackAction(0, callBack), false)
                    }
                    PaywallAction.REQUEST_WATCH_ADS -> {
                        // Watching ads runs the callback only when a credit is left (the bonus
                        // scan the ad granted), and spends one. At zero the request is silently
                        // ignored.
                        if (fragment.viewModel.counter.tryConsumeScan()) {
                            callBack.invoke()
                        }
                    }
                }
            }
            // The first slot is the target file path, the second the draw fragment, the third the
            // saved strokes, and p1 the rendered Bitmap.
            1 -> {
                val file = File(first as String)
                // Removes any earlier capture at the same path before the new JPEG is written.
                if (file.exists()) {
                    file.delete()
                }
                // Any exception while writing the image or building the request resets the formula
                // with COMMON. Errors from the upload itself are not caught here, because launchIn
                // returns at once; catchError handles those.
                try {
                    val fileOutputStream = FileOutputStream(file)
                    // use closes the stream even if compress throws. JPEG quality is 50 on the
                    // 0–100 scale.
                    fileOutputStream.use {
                        (p1 as Bitmap).compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
                        fileOutputStream.flush()
                    }
                    val fromFile = Uri.fromFile(file)
                    val fragment = second as CalculatorDrawFragment
                    val filePath = fromFile.path
                    if (filePath != null) {
                        val file2 = File(filePath)
                        // The media type comes from the file's mimeType extension, and the part is
                        // sent under the form field "image".
                        val requestBody = file2.asRequestBody(file2.mimeType.toMediaType())
                        val createFormData = MultipartBody.Part.createFormData("image", file2.name, requestBody)
                        val viewModel = fragment.calculatorViewModel
                        val deviceId = fragment.requireActivity().androidId
                        // A device without an Android id is sent as an empty string.
                        val upload = viewModel.uploadImage(deviceId ?: "", createFormData)
                        val savedDraw = third as MutableList<Path>
                        // Each response from the upload is passed to loadLatexResult together with
                        // the written file and the strokes, so the result can be shown against the
                        // drawing.
                        val withResult = onEachValue(
                            { fragment.loadLatexResult(file, savedDraw, it as BaseResponse<*>) },
                            upload
                        )
                        // Kept on the fragment, so a new Solve tap or a cancel drops this request.
                        fragment.solvingJob = catchError({ fragment.resetFormula(it) }, withResult)
                            .launchIn(fragment.lifecycleScope)
                    }
                } catch (e: Exception) {
                    (second as? CalculatorDrawFragment)?.resetFormula(COMMON)
                }
            }
            // The first slot is the discount paywall fragment, the second the configured products,
            // the third the newly verified receipt (nullable), and p1 the fetched ProductDetails.
            2 -> {
                val fragment = first as PaywallDiscountFragment
                val productConfigs = second as List<PaywallProduct>
                val newReceipt = third as VerifyReceipt?
                val productDetails = p1 as List<ProductDetails>
                // The old receipt must be read before the new one is saved below, or both
                // comparisons would see the new receipt.
                val oldReceipt = fragment.viewModel.localRepository.getReceipt()
                val product = productConfigs.firstOrNull { it.productId == newReceipt?.productId }
                // If no configured product or fetched details match the receipt, including when
                // the receipt is null, the method returns before saving. In that case the new
                // receipt is not stored at all.
                val details = productDetails.firstOrNull { it.productId == product?.productId }
                    ?: return
                // Only the last dot-separated segment is reported, e.g. "app.pro.monthly" becomes
                // "monthly".
                val productId = product?.productId?.split(".")?.last() ?: ""
                val name = product?.name ?: ""
                val currency = currencyCode(details) ?: ""
                // toLong truncates the decimal price, e.g. 4,990,000 micros gives 4.99, which is
                // reported as 4.
                val value = price(details).toLong()
                // A paid receipt replacing a free-trial one counts as a trial conversion.
                if (newReceipt != null && !newReceipt.isFreeTrial && oldReceipt != null && oldReceipt.isFreeTrial) {
                    fragment.viewModel.paywallTrackingManager.trackTrialConverted(productId, name, currency, value)
                }
                val localRepository = fragment.viewModel.localRepository
                val editor = localRepository.preferences.edit()
                editor.putString("receipt_purchased", Gson().toJson(newReceipt))
                // commit writes synchronously, so the new receipt is stored before any renewal is
                // reported.
                editor.commit()
                if (oldReceipt != null && !oldReceipt.transactionIds.isNullOrEmpty() &&
                    newReceipt != null && !newReceipt.transactionIds.isNullOrEmpty()
                ) {
                    val sameProduct = oldReceipt.productId == newReceipt.productId
                    val oldCount = oldReceipt.transactionIds.size
                    val newCount = newReceipt.transactionIds.size
                    // Each new transaction on the same product is reported as a renewal.
                    if (sameProduct && newCount > oldCount && newCount > 1) {
                        repeat(newCount - oldCount) {
                            fragment.viewModel.paywallTrackingManager.trackRenewal(productId, name, currency, value)
                        }
                    }
                }
            }
            // This branch mirrors opcode 2 but takes a PaywallFragment, reporting through that
            // fragment's view model.
            3 -> {
                val fragment = first as PaywallFragment
                val productConfigs = second as List<PaywallProduct>
                val newReceipt = third as VerifyReceipt?
                val productDetails = p1 as List<ProductDetails>
                val oldReceipt = fragment.viewModel.localRepository.getReceipt()
                val product = productConfigs.firstOrNull { it.productId == newReceipt?.productId }
                val details = productDetails.firstOrNull { it.productId == product?.productId }
                    ?: return
                val productId = product?.productId?.split(".")?.last() ?: ""
                val name = product?.name ?: ""
                val currency = currencyCode(details) ?: ""
                val value = price(details).toLong()
                if (newReceipt != null && !newReceipt.isFreeTrial && oldReceipt != null && oldReceipt.isFreeTrial) {
                    fragment.viewModel.paywallTrackingManager.trackTrialConverted(productId, name, currency, value)
                }
                val localRepository = fragment.viewModel.localRepository
                val editor = localRepository.preferences.edit()
                editor.putString("receipt_purchased", Gson().toJson(newReceipt))
                editor.commit()
                if (oldReceipt != null && !oldReceipt.transactionIds.isNullOrEmpty() &&
                    newReceipt != null && !newReceipt.transactionIds.isNullOrEmpty()
                ) {
                    val sameProduct = oldReceipt.productId == newReceipt.productId
                    val oldCount = oldReceipt.transactionIds.size
                    val newCount = newReceipt.transactionIds.size
                    if (sameProduct && newCount > oldCount && newCount > 1) {
                        repeat(newCount - oldCount) {
                            fragment.viewModel.paywallTrackingManager.trackRenewal(productId, name, currency, value)
                        }
                    }
                }
            }
            // The first slot is the scan URI, the second the crop URI, and the third the subject.
            // Both URIs may be null.
            4 -> {
                val uri = first as Uri?
                val uri2 = second as Uri?
                val course = third as Course
                val bundle = p1 as Bundle
                bundle.putParcelable("uri_scan", uri)
                bundle.putParcelable("uri_crop", uri2)
                // The subject is stored by enum ordinal, so the reader must map it back using the
                // same Course order.
                bundle.putInt("subject_ordinal", course.ordinal)
                bundle.putString("image_input_from", SolutionInputSource.Camera.value)
            }
            // The third slot is told whether a receipt exists. It is invoked right after the
            // product-details fetch is requested; this method does not wait for the fetch to
            // finish.
            5 -> {
                val splashActivity = first as SplashActivity
                val products = second as List<PaywallProduct>
                val function1 = third as (Boolean) -> Unit
                val receipt = p1 as VerifyReceipt?
                if (receipt != null) {
                    if (receipt.isFreeTrial) {
                        splashActivity.viewModel.userTracker.setUserType(AccountTier.TRIAL)
                    } else {
                        splashActivity.viewModel.userTracker.setUserType(AccountTier.PREMIUM)
                    }
                    // If the remote ad config or its paywall entry is missing, an empty product
                    // list is fetched.
                    val adConfig = AdConfigProvider.get()
                    val productList = adConfig?.get(AdConfigKey.PAYWALL_CONFIG, PaywallConfig::class.java)?.products ?: emptyList()
                    (splashActivity.billingManagerLazy.value as BillingManager?)
                        ?.fetchProductDetails(productList, PurchaseFlowAction(splashActivity, products, receipt, 6))
                    function1.invoke(true)
                } else {
                    function1.invoke(false)
                }
            }
            else -> {
                // Reached with opcode 6 from opcode 5. Unlike opcodes 2 and 3, the receipt here is
                // non-null and missing details do not return: the currency becomes empty, the
                // price 0, and the receipt is still saved.
                val splashActivity = first as SplashActivity
                val productConfigs = second as List<PaywallProduct>
                val newReceipt = third as VerifyReceipt
                val productDetails = p1 as List<ProductDetails>
                val oldReceipt = splashActivity.localRepository.getReceipt()
                val product = productConfigs.firstOrNull { it.productId == newReceipt.productId }
                val details = productDetails.firstOrNull { it.productId == product?.productId }
                val productId = product?.productId?.split(".")?.last() ?: ""
                val name = product?.name ?: ""
                val currency = details?.let { currencyCode(it) } ?: ""
                val value = price(details).toLong()
                if (!newReceipt.isFreeTrial && oldReceipt != null && oldReceipt.isFreeTrial) {
                    splashActivity.viewModel.purchaseTracker.trackTrialConverted(productId, name, currency, value)
                }
                val localRepository = splashActivity.localRepository
                val editor = localRepository.preferences.edit()
                editor.putString("receipt_purchased", Gson().toJson(newReceipt))
                editor.commit()
                if (oldReceipt != null && !oldReceipt.transactionIds.isNullOrEmpty() &&
                    !newReceipt.transactionIds.isNullOrEmpty()
                ) {
                    val sameProduct = oldReceipt.productId == newReceipt.productId
                    val oldCount = oldReceipt.transactionIds.size
                    val newCount = newReceipt.transactionIds.size
                    if (sameProduct && newCount > oldCount && newCount > 1) {
                        repeat(newCount - oldCount) {
                            splashActivity.viewModel.purchaseTracker.trackRenewal(productId, name, currency, value)
                        }
                    }
                }
            }
        }
    }
}

/** The currency of the product's price: the last pricing phase of a subscription's first offer. */
private fun currencyCode(details: ProductDetails): String? =
    details.oneTimePurchaseOfferDetails?.priceCurrencyCode
        ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode

/** The product's price in currency units (0 without details). */
private fun price(details: ProductDetails?): Double {
    // The one-time offer price is preferred. Otherwise the last pricing phase of the first
    // subscription offer is used, and if neither exists the result is 0.
    val micros = details?.oneTimePurchaseOfferDetails?.priceAmountMicros
        ?: details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros
        ?: 0L
    // Billing prices are in micros, so 9,990,000 micros gives 9.99.
    return micros / 1_000_000.0
}
