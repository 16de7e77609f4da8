/*
 * Routes each call to one small callback chosen by kind, using target and payload as that
 * callback's captured values and p1 as its argument. invoke casts all three back to the types the
 * chosen branch needs. The branches run a SQL statement with bind arguments, start the ads SDK and
 * set its test devices, check a purchase against the remote products config before server
 * verification, and store the tokens from a login or OTP response. Others clear or capture the
 * drawing canvas, handle taps in several RecyclerView adapters, act on paywall choices, format a
 * countdown, or remove a Handler callback. Each branch returns Unit.
 */
package app.binding

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Environment
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteDatabase
import analytics.paywall.PaywallPlacement
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.auth2.CallbackAdapter
import app.auth2.LoginFragment
import app.auth2.OtpFragment
import authanalytics.AccountType
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import app.calculator.PurchaseFlowAction
import app.flow.catchError
import app.flow.handleErrors
import app.flow.onEachValue
import app.flow.withLoading
import app.instructions.InstructionAdapter
import app.instructions.InstructionViewHolder
import app.language.LanguageAdapter
import app.language.LanguageViewHolder
import app.model.IAPRequest
import app.model.ProductsConfig
import app.models.AccountTier
import app.models.AnalyticsLogger
import app.models.YesNo
import app.network.androidId
import app.network.setResultWithExtras
import app.model.VerifyReceipt
import app.paywall.PaywallFragmentCompanion
import ads.AdsManager
import app.paywall.ProductAdapter
import app.paywall.ProductViewHolder
import app.scan.MidnightCountdown
import app.scan.PaywallAction
import app.scan.PaywallDialogFragment
import app.scanresult.ScanResultClickHandler
import app.survey.TopicAdapter
import app.survey.TopicViewHolder
import app.ui.calculatordraw.COMMON
import app.ui.calculatordraw.CalculatorDrawFragment
import app.ui.calculatordraw.resetFormula
import app.ui.camera.TabAdapter
import app.ui.camera.TabViewHolder
import app.ui2.captureView
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import com.lanvirix.android.mathsolver.ui.widget.DrawZoomView
import data.network.response.AuthResponse
import data.network.response.BaseResponse
import data.network.response.LoginOTPResponse
import kotlinx.coroutines.flow.launchIn
import java.io.File

/**
 * Packs many small callbacks into one class: kind picks the branch in invoke, and target, payload
 * and p1 are cast back to the types that branch expects. A kind paired with other argument types
 * fails with ClassCastException at the first cast. Kinds 2-16 are the app's (2 is AdMob's
 * MobileAds.initialize, which R8 had inlined, on the SDK's public calls; the ads manager it was
 * called for is not in the tree, so target is its activity); 0 and 18 are Room's
 * SupportSQLiteDatabase.execSQL and kotlinx.coroutines' HandlerContext cancel lambdas, on the
 * public calls they stand for (18 takes the Handler itself). R8 had also merged a Room lambda that
 * only throws (1), a firebase-encoders lambda (17) and a kotlinx.coroutines Mutex unlock lambda
 * (19); those work on library internals that have no public API, nothing in the app reaches them,
 * and they are left out.
 */
class ActionDispatcher : Function1<Any?, Any?> {
    /**
     * Chosen at construction but checked only in invoke; a value with no branch, such as 1, 17 or
     * 19, throws IllegalArgumentException only when the instance is invoked.
     */
    @JvmField val kind: Int
    /**
     * Holds a different type for each kind, for example a LoginFragment for 3, a BaseResponse for
     * 4 and 6, and a Handler for 18; payload varies in the same way.
     */
    @JvmField val target: Any?
    @JvmField val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) { this.kind = kind; this.target = target; this.payload = payload }
    /**
     * Casts to function types and Array<Any?> check only the raw class at runtime, so a wrong
     * parameter or element type fails later, inside the call that uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts its inputs before doing any work, so a kind paired with mismatched
        // objects fails before any side effect.
        when (kind) {
            // p1 is the database, target the SQL text and payload its bind arguments, passed
            // positionally to execSQL.
            0 -> {
                (p1 as SupportSQLiteDatabase).execSQL(target as String, payload as Array<Any?>)
                return Unit
            }
            // p1 is cast only to check its type; its value is not used.
            2 -> {
                val activity = (target as AdsManager).activity
                payload as Function0<Unit>
                p1 as Boolean
                // A null activity throws IllegalArgumentException; payload runs once
                // initialization completes.
                MobileAds.initialize(activity) { payload() }
                // These fourteen strings are the test devices of the request configuration.
                val list = listOf(
                    "B66677A2C87DE00228352652DF7E3910", "8DE2CAC5ADA69A1C8A731C579FFEC137",
                    "5EA5C1A4D3CEEE35588468AC77CB8345", "0A5BF4F97406B89B143C1B47F20A5E5B",
                    "4D22A46230A55B7D0616ADEE38AFEB6E", "BEC655CF96CCBAFC12C079BDDC8CC163",
                    "66C896641F8E426290CA2BC22434FA4A", "645FB0A849884D4CCBFC1CA3D729AB9C",
                    "7DF9B2750A64647EB67CDEE09763CC83", "528AD85CC62314F2618320131DD7544E",
                    "F4C5529726C25A08510E3684E564B93E", "CF3679CBE9C82F5311B895DA1B36220F",
                    "1F93EB7EA363AD690787B8C16D6757D0", "8557CFEC5B931330585641076878FC45"
                )
                // setRequestConfiguration is called right after initialize starts, not from its
                // completion callback, so it does not wait for payload to run.
                MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(list).build())
                return Unit
            }
            // Example: a purchase whose first product is "x", with the config listing "x", goes to
            // verifyPurchase. A missing config gives an empty list and payload(false).
            3 -> {
                target as LoginFragment
                payload as (Any?) -> Any?
                val purchase = p1 as Purchase?
                val productId = purchase?.products?.firstOrNull()
                // If any link in this chain is null, the list is empty and no product can match.
                val list = AdConfigProvider.get()?.get(AdConfigKey.PRODUCTS_CONFIG, ProductsConfig::class.java)?.products ?: emptyList()
                // A purchase counts only if its productId matches a product in the remote products
                // config. A null purchase, a missing config or no match all report false without
                // any network call.
                val product = list.firstOrNull { it.productId == productId }
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.viewModel
                    val activity = target.requireActivity()
                    val deviceId = activity.androidId.orEmpty()
                    val packageName = target.requireActivity().packageName
                    val type = product.type.orEmpty()
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    // The verification result reaches payload through CallbackAdapter kind 0; kind
                    // 5 differs only in using kind 1 and an OtpFragment.
                    viewModel.verifyPurchase(deviceId, packageName, type, productId, purchaseToken) { CallbackAdapter(0, payload)(it) }
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            // p1 says whether premium is already known locally, and target is the login response.
            4 -> {
                target as BaseResponse<*>
                payload as LoginFragment
                p1 as Boolean
                val data = target.data as AuthResponse?
                val isPremium = data?.user?.isPremium ?: false
                // Example: the server reports premium and p1 is false, so premium is set and the
                // user is tracked as PREMIUM. If p1 is true, or the user is absent, both steps are
                // skipped.
                if (isPremium && !p1) {
                    // The server's word is the only proof here: no receipt comes with the user.
                    PaywallFragmentCompanion.setPremium(VerifyReceipt())
                    payload.viewModel.authenticationTracking.setUserType(AccountTier.PREMIUM)
                }
                val preferences = payload.viewModel.localRepository.preferences
                // Each key gets its own synchronous commit. A null token or email here is written
                // as null, which SharedPreferences treats as removing the key, unlike kind 6,
                // which writes an empty string for the tokens.
                preferences.edit().putString("KEY_ACCESS_TOKEN", data?.token).commit()
                preferences.edit().putString("KEY_REFRESH_TOKEN", data?.refreshToken).commit()
                preferences.edit().putString("KEY_EMAIL_LOGIN", data?.user?.email).commit()
                // -1 is Activity.RESULT_OK; the result and finish are skipped if the fragment has
                // no activity.
                payload.activity?.setResult(-1)
                payload.activity?.finish()
                return Unit
            }
            // Same matching and verification as kind 3, with an OtpFragment as target.
            5 -> {
                target as OtpFragment
                payload as (Any?) -> Any?
                val purchase = p1 as Purchase?
                val productId = purchase?.products?.firstOrNull()
                val list = AdConfigProvider.get()?.get(AdConfigKey.PRODUCTS_CONFIG, ProductsConfig::class.java)?.products ?: emptyList()
                val product = list.firstOrNull { it.productId == productId }
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.viewModel
                    val activity = target.requireActivity()
                    val deviceId = activity.androidId.orEmpty()
                    val packageName = target.requireActivity().packageName
                    val type = product.type.orEmpty()
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    viewModel.verifyPurchase(deviceId, packageName, type, productId, purchaseToken) { CallbackAdapter(1, payload)(it) }
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            // Handles the OTP login response. It applies the same premium rule as kind 4, then
            // marks the session as authenticated and logs the email-finished event before storing
            // the tokens.
            6 -> {
                target as BaseResponse<*>
                payload as OtpFragment
                p1 as Boolean
                val data = target.data as LoginOTPResponse?
                val isPremium = data?.user?.isPremium ?: false
                val isFirstTimeUser = data?.user?.isFirstTimeUser ?: false
                val analytics = payload.viewModel.authenticationTracking
                if (isPremium && !p1) {
                    PaywallFragmentCompanion.setPremium(VerifyReceipt())
                    analytics.setUserType(AccountTier.PREMIUM)
                }
                analytics.analyticsContext.isAuthentication = YesNo.YES
                // A null data or user counts as not first-time, so the event reports LOGIN.
                val accountType = if (isFirstTimeUser) AccountType.SIGNUP else AccountType.LOGIN
                // The duration is read now, so the logged value ends at this point.
                analytics.analyticsLogger.logEvent(
                    AuthEvent.AUTHENTICATION_EMAIL_FINISHED,
                    AnalyticsLogger.buildParams(
                        AuthEventParam.ACCOUNT_TYPE to accountType.value,
                        AuthEventParam.PLACEMENT to analytics.placement.value,
                        AuthEventParam.USER_TYPE to analytics.analyticsContext.userType.value,
                        AuthEventParam.DURATION to analytics.duration()
                    )
                )
                val preferences = payload.viewModel.localRepository.preferences
                // A missing token is stored as an empty string so the key stays present; the email
                // may still be written as null.
                preferences.edit().putString("KEY_ACCESS_TOKEN", data?.accessToken ?: "").commit()
                preferences.edit().putString("KEY_REFRESH_TOKEN", data?.refreshToken ?: "").commit()
                preferences.edit().putString("KEY_EMAIL_LOGIN", data?.user?.email).commit()
                payload.activity?.setResultWithExtras {}
                payload.activity?.finish()
                return Unit
            }
            // Clears the canvas by emptying both path lists, requesting a redraw, and reporting
            // the change to the view's listener with the flag set to true.
            7 -> {
                target as FragmentCalculatorDrawBinding
                payload as CalculatorDrawFragment
                p1 as View
                val drawZoomView: DrawZoomView = target.drawView
                drawZoomView.paths.clear()
                drawZoomView.drawnPaths.clear()
                drawZoomView.invalidate()
                // The now-empty lists are passed so that listeners see the cleared state.
                drawZoomView.onDrawChange(drawZoomView.paths, drawZoomView.drawnPaths, true)
                // The formula is reset with the drawing.
                payload.resetFormula(COMMON)
                return Unit
            }
            // p1 is cast only as a type check, and the bitmap is not used in this branch.
            8 -> {
                target as CalculatorDrawFragment
                payload as List<*>
                p1 as Bitmap?
                val fileName = File.separator + System.currentTimeMillis() + ".png"
                val pngPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + fileName
                // Builds the target path as the public Pictures directory plus a separator, the
                // current millis and ".png". It then captures viewCut, handing that path, the
                // fragment and payload to PurchaseFlowAction kind 1.
                captureView(target.binding.viewCut, target.requireActivity(), PurchaseFlowAction(pngPath, target, payload, 1))
                return Unit
            }
            // Forwards the tapped holder's adapter position to the adapter's click callback.
            9 -> {
                target as InstructionAdapter
                payload as InstructionViewHolder
                p1 as View
                target.onItemClick.invoke(payload.bindingAdapterPosition)
                return Unit
            }
            // Example: previousIndex is 2 and row 5 is tapped. selectedIndex becomes 5, rows 5 and
            // 2 are redrawn, previousIndex becomes 5, and onSelectionChanged receives 5.
            10 -> {
                target as ProductAdapter
                payload as ProductViewHolder
                p1 as View
                // The old previousIndex row is redrawn after the new one, and only then is
                // previousIndex advanced; advancing it first would redraw the new row twice.
                target.selectedIndex = payload.bindingAdapterPosition
                target.notifyItemChanged(target.selectedIndex)
                target.notifyItemChanged(target.previousIndex)
                target.previousIndex = payload.bindingAdapterPosition
                target.onSelectionChanged.invoke(payload.bindingAdapterPosition)
                return Unit
            }
            // p1 is the action chosen in the paywall dialog, and payload is the scan result screen
            // that acts on it.
            11 -> {
                target as PaywallDialogFragment
                payload as ScanResultActivity
                when (p1 as PaywallAction) {
                    PaywallAction.REQUEST_PAYWALL -> {
                        // With no BaseActivity host, the paywall request is dropped without any
                        // feedback.
                        (target.activity as? BaseActivity)?.observer?.launchPaywall(
                            PaywallPlacement.LIMIT_1,
                            ScanResultClickHandler(payload, 6),
                            false
                        )
                    }
                    PaywallAction.REQUEST_WATCH_ADS -> {
                        // The result is shown only when at least one scan remains, and each
                        // showing spends one; at zero nothing happens.
                        if (payload.viewModel.scanCounter.remainingScans() > 0) {
                            payload.viewModel.scanCounter.tryConsumeScan()
                            payload.openSolution()
                        }
                    }
                }
                return Unit
            }
            // target receives the text that MidnightCountdown.formatDuration makes from p1;
            // payload is cast only as a type check.
            12 -> {
                payload as MidnightCountdown
                p1 as Long
                (target as Function1<Any?, Any?>).invoke(MidnightCountdown.formatDuration(p1))
                return Unit
            }
            // Same as kind 9, for the language list.
            13 -> {
                target as LanguageAdapter
                payload as LanguageViewHolder
                p1 as View
                target.onItemClick.invoke(payload.bindingAdapterPosition)
                return Unit
            }
            // Unlike kinds 3 and 5, the splash screen builds the verification flow itself, so
            // loading, error handling and the premium update are all wired up here.
            14 -> {
                target as SplashActivity
                payload as Function1<Boolean, Unit>
                val purchase = p1 as Purchase?
                val productId = purchase?.products?.firstOrNull()
                val list = AdConfigProvider.get()?.get(AdConfigKey.PRODUCTS_CONFIG, ProductsConfig::class.java)?.products ?: emptyList()
                val product = list.firstOrNull { it.productId == productId }
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.viewModel
                    val deviceId = target.androidId.orEmpty()
                    val packageName = target.getPackageName()
                    val type = product.type.orEmpty()
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    val onSuccess = PurchaseFlowAction(target, list, payload, 5)
                    // Example: a product of type "subs" puts productId in IAPRequest's second slot
                    // and null in the third. Any other type, including an empty one, swaps these
                    // two slots.
                    val request = if (type == "subs") IAPRequest(packageName, productId, null, purchaseToken)
                               else IAPRequest(packageName, null, productId, purchaseToken)
                    val verifyFlow = viewModel.repository.validatePurchase(deviceId, type, request)
                        .withLoading(viewModel)
                        .handleErrors(viewModel)
                    // A verified receipt makes the user pro before onSuccess gets it; a failed
                    // check gives onSuccess null.
                    val handledFlow = onEachValue({
                        val receipt = (it as BaseResponse<VerifyReceipt?>).data
                        if (receipt != null) PaywallFragmentCompanion.setPremium(receipt)
                        onSuccess(receipt)
                    }, verifyFlow)
                    // The flow runs in viewModelScope, so it is cancelled when the view model is
                    // cleared.
                    catchError({ onSuccess(null) }, handledFlow).launchIn(viewModel.viewModelScope)
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            // In multi-select mode a tap toggles only that row; otherwise the tap moves a single
            // selection.
            15 -> {
                target as TopicAdapter
                payload as TopicViewHolder
                p1 as View
                val position = payload.bindingAdapterPosition
                if (target.multiSelect) {
                    target.topics[position].isSelected = !target.topics[position].isSelected
                    target.notifyItemChanged(position)
                } else {
                    // getOrNull skips a selectedPosition outside topics, for example -1 before
                    // anything is selected. Example: when row 3 is selected and row 7 is tapped,
                    // row 3 is cleared, row 7 is set, and both rows are redrawn.
                    target.topics.getOrNull(target.selectedPosition)?.isSelected = false
                    target.topics.getOrNull(position)?.isSelected = true
                    // The old selectedPosition is redrawn before it is overwritten, or the
                    // previous row is never redrawn.
                    target.notifyItemChanged(target.selectedPosition)
                    target.selectedPosition = position
                    target.notifyItemChanged(position)
                }
                target.onItemClick.invoke(payload.bindingAdapterPosition)
                return Unit
            }
            // Example: selectedIndex is 1 and tab 4 is tapped. Row 1 is redrawn, selectedIndex
            // becomes 4, row 4 is redrawn, and onItemSelected receives 4.
            16 -> {
                target as TabAdapter
                payload as TabViewHolder
                p1 as View
                val position = payload.bindingAdapterPosition
                // Same order as single-select: the old row is redrawn before selectedIndex is
                // replaced.
                target.notifyItemChanged(target.selectedIndex)
                target.selectedIndex = position
                target.notifyItemChanged(position)
                target.onItemSelected.invoke(position)
                return Unit
            }
            // Removes the pending Runnable held in payload from the Handler in target; the
            // Throwable in p1 is only cast.
            18 -> {
                p1 as Throwable?
                (target as Handler).removeCallbacks(payload as Runnable)
                return Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
