// The first commit's ActionDispatcher as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/binding/ActionDispatcher.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.binding

import H7.j_2
import I5.M0_2
import I5.N0_2
import I5.O0_2
import I5.a1_2
import I5.r_2
import M5.g_2
import account.EmailAuthFragment
import account.PurchaseCallback
import account.SignInFragment
import ads.AdsInitListener
import ads.AdsManager
import analytics.AccountType
import analytics.AuthEvent
import analytics.AuthParam
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.os.RemoteException
import android.view.View
import billing.PaywallTrigger
import callbacks.CallbackAction
import capture.ViewCapture
import choice.ChoiceAdapter
import choice.ChoiceViewHolder
import clickable.ClickableAdapter
import clickable.ClickableViewHolder
import com.android.billingclient.api.Purchase
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import com.google.android.gms.internal.ads.B8_2
import com.google.android.gms.internal.ads.b8_2
import com.google.android.gms.internal.ads.ex
import com.google.android.gms.internal.ads.pb
import com.google.gson.Gson
import config.ConfigStore
import databinding.DrawBinding
import draw.DrawFragment
import extensions.FlowExtensions
import handlers.EventHandler
import items.ItemAdapter
import items.ItemViewHolder
import java.io.File
import java.util.Objects
import listeners.ResultListener
import model.PurchaseData
import model.VerifyPurchaseRequest
import paywall.PaywallStore
import paywall.PlanAdapter
import paywall.PlanViewHolder
import response.ApiResult
import response.EmailAuthData
import response.SignInData
import result.CountdownTimer
import result.ResultAction
import result.ResultFragment
import selection.SelectableAdapter
import selection.SelectableItem
import selection.SelectableViewHolder
import splash.VerifyFailureHandler
import splash.VerifySuccessHandler
import state.PremiumStatus
import storage.StoragePaths
import tracking.EventTracker
import tracking.LoginType
import tracking.UserType
import app.network.ActivityUtils

/**
 * Packs many small callbacks into one class: kind picks the branch in invoke, and target, payload
 * and p1 are cast back to the types that branch expects. A kind paired with other argument types
 * fails with ClassCastException at the first cast.
 */
class ActionDispatcher : Function1<Any?, Any?> {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) { this.kind = kind; this.target = target; this.payload = payload }
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as String)
                (payload as Array<Any?>)
                p1 as z2.b_2
                p1.s(target, payload)
                return Unit
            }
            1 -> {
                target as DatabaseTask
                p1 as z2.b_2
                p1.j(null)
                throw NullPointerException()
            }
            2 -> {
                target as AdsManager
                payload as Function0<Unit>
                p1 as Boolean
                val context: Activity? = target.activity
                val listener = AdsInitListener(payload, target)
                val adsInitializer = O0_2.e()
                // Registers the listener and starts initialization only on the first call
                run init@{
                    synchronized(adsInitializer.a) {
                        // Flag c is set inside the same lock that tests it, so among concurrent
                        // callers only one goes on to the setup below; the others only queue their
                        // listener.
                        if (adsInitializer.c) {
                            adsInitializer.b.add(listener)
                            return@init
                        }
                        if (adsInitializer.d) {
                            adsInitializer.d()
                            listener.a()
                            return@init
                        }
                        adsInitializer.c = true
                        adsInitializer.b.add(listener)
                    }
                    // This check runs after c is already true and the listener is queued, so a
                    // null activity throws here and every later call takes the queueing branch
                    // above.
                    if (context == null) {
                        throw IllegalArgumentException("Context cannot be null.")
                    }
                    synchronized(adsInitializer.e) {
                        try {
                            adsInitializer.c(context)
                            adsInitializer.f.s0(N0_2(adsInitializer))
                            adsInitializer.f.m3(pb())
                            val configuration = adsInitializer.g
                            // The stored configuration is forwarded only when a or b differs from
                            // -1, the value both take in the configuration built below.
                            if (configuration.a != -1 || configuration.b != -1) {
                                try {
                                    adsInitializer.f.N3(a1_2(configuration))
                                } catch (e: RemoteException) {
                                    g_2.d()
                                }
                            }
                        } catch (e2: RemoteException) {
                            g_2.h(5)
                        }
                        b8_2.a(context)
                        // When the first flag and its za check are both true, setup runs on
                        // executor a and returns early. Otherwise the second pair picks executor
                        // b, and any false value runs setup on the calling thread.
                        if ((B8_2.a.m() as Boolean)) {
                            val za = b8_2.za
                            if ((r_2.d.c.a(za) as Boolean)) {
                                g_2.b("Initializing on bg thread")
                                M5.b_2.a.execute(M0_2(adsInitializer, context, 0))
                                return@init
                            }
                        }
                        if ((B8_2.b.m() as Boolean)) {
                            val za2 = b8_2.za
                            if ((r_2.d.c.a(za2) as Boolean)) {
                                M5.b_2.b.execute(M0_2(adsInitializer, context, 1))
                            } else {
                                g_2.b("Initializing on calling thread")
                                adsInitializer.b(context)
                            }
                        } else {
                            g_2.b("Initializing on calling thread")
                            adsInitializer.b(context)
                        }
                    }
                }
                // These fourteen strings become the fourth argument of the configuration built
                // below.
                val list = listOf(
                    "B66677A2C87DE00228352652DF7E3910", "8DE2CAC5ADA69A1C8A731C579FFEC137",
                    "5EA5C1A4D3CEEE35588468AC77CB8345", "0A5BF4F97406B89B143C1B47F20A5E5B",
                    "4D22A46230A55B7D0616ADEE38AFEB6E", "BEC655CF96CCBAFC12C079BDDC8CC163",
                    "66C896641F8E426290CA2BC22434FA4A", "645FB0A849884D4CCBFC1CA3D729AB9C",
                    "7DF9B2750A64647EB67CDEE09763CC83", "528AD85CC62314F2618320131DD7544E",
                    "F4C5529726C25A08510E3684E564B93E", "CF3679CBE9C82F5311B895DA1B36220F",
                    "1F93EB7EA363AD690787B8C16D6757D0", "8557CFEC5B931330585641076878FC45"
                )
                val arraylist = java.util.ArrayList<String>()
                val defaultState = B5.o_2.DEFAULT
                // clear() on a fresh list has no effect; after addAll the list holds exactly the
                // fourteen entries, as a mutable ArrayList rather than the read-only listOf
                // result.
                arraylist.clear()
                arraylist.addAll(list)
                val requestConfiguration = B5.p_2(-1, -1, null, arraylist, defaultState)
                val adsConfigHolder = O0_2.e()
                // The swap happens under lock e, the lock the setup above holds, so g never
                // changes mid-setup. The new configuration is pushed to f only when f exists and
                // the previous one had a or b other than -1; otherwise it is only stored.
                synchronized(adsConfigHolder.e) {
                    val previousConfiguration = adsConfigHolder.g
                    adsConfigHolder.g = requestConfiguration
                    val adsService = adsConfigHolder.f
                    if (adsService != null && (previousConfiguration.a != -1 || previousConfiguration.b != -1)) {
                        try {
                            adsService.N3(a1_2(requestConfiguration))
                        } catch (e3: RemoteException) {
                            g_2.d()
                        }
                    }
                }
                return Unit
            }
            3 -> {
                target as SignInFragment
                payload as Function1<Boolean, Unit>
                val purchase = p1 as Purchase?
                val purchaseData = Gson().fromJson(purchase?.originalJson, PurchaseData::class.java)
                val config = ConfigStore.provider.get() as ConfigStore?
                val list = config?.getProductsConfig()?.getProducts() ?: emptyList()
                // A purchase counts only if its productId matches a product in the remote products
                // config. Gson returns null for a null JSON string, so a null purchase, a missing
                // config or no match all report false without any network call.
                val product = list.firstOrNull { it.productId == purchaseData?.productId }
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.getViewModel()
                    val activity = target.requireActivity()
                    val deviceId = ActivityUtils.getAndroidDeviceId(activity)
                    val packageName = target.requireActivity().packageName
                    val type = product.type
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    // Tag 0 marks the sign-in caller; the email branch passes 1 to the same
                    // callback type.
                    viewModel.verifyPurchase(deviceId, packageName, type, productId, purchaseToken, PurchaseCallback(0, payload))
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            4 -> {
                target as ApiResult<*>
                payload as SignInFragment
                p1 as Boolean
                // The local premium flag is set only when the server user is premium and p1 is
                // false; a missing user counts as not premium.
                val isPremium = (target.getData() as SignInData?)?.getUser()?.isPremium() ?: false
                if (isPremium && !p1) {
                    PaywallStore.provider.get() as PaywallStore?
                    PremiumStatus.getInstance().setPremium(true)
                    payload.getViewModel().analytics.setUserType(UserType.PREMIUM)
                }
                val accessViewModel = payload.getViewModel()
                val accessPreferences = accessViewModel.preferences
                val accessToken = (target.getData() as SignInData?)?.getToken()
                // commit() writes synchronously, so the values are stored before finish() below. A
                // null token here removes the key, since putString with null acts as a removal.
                accessPreferences.sharedPreferences.edit().putString("KEY_ACCESS_TOKEN", accessToken).commit()
                val refreshViewModel = payload.getViewModel()
                val refreshPreferences = refreshViewModel.preferences
                val refreshToken = (target.getData() as SignInData?)?.getRefreshToken()
                refreshPreferences.sharedPreferences.edit().putString("KEY_REFRESH_TOKEN", refreshToken).commit()
                val emailViewModel = payload.getViewModel()
                val emailPreferences = emailViewModel.preferences
                val email = (target.getData() as SignInData?)?.getUser()?.getEmail()
                emailPreferences.sharedPreferences.edit().putString("KEY_EMAIL_LOGIN", email).commit()
                // -1 is Activity.RESULT_OK; it is set before finish() so the caller receives it.
                payload.activity?.setResult(-1)
                payload.activity?.finish()
                return Unit
            }
            5 -> {
                target as EmailAuthFragment
                payload as Function1<Boolean, Unit>
                val purchase = p1 as Purchase?
                val purchaseData = Gson().fromJson(purchase?.originalJson, PurchaseData::class.java)
                val config = ConfigStore.provider.get() as ConfigStore?
                val list = config?.getProductsConfig()?.getProducts() ?: emptyList()
                val product = list.firstOrNull { it.productId == purchaseData?.productId }
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.getViewModel()
                    val activity = target.requireActivity()
                    val deviceId = ActivityUtils.getAndroidDeviceId(activity)
                    val packageName = target.requireActivity().packageName
                    val type = product.type
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    viewModel.verifyPurchase(deviceId, packageName, type, productId, purchaseToken, PurchaseCallback(1, payload))
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            6 -> {
                target as ApiResult<*>
                payload as EmailAuthFragment
                p1 as Boolean
                val isPremium = (target.getData() as EmailAuthData?)?.getUser()?.isPremium() ?: false
                val isFirstTimeUser = (target.getData() as EmailAuthData?)?.getUser()?.isFirstTimeUser() ?: false
                if (isPremium && !p1) {
                    PaywallStore.provider.get() as PaywallStore?
                    PremiumStatus.getInstance().setPremium(true)
                    payload.getViewModel().analytics.setUserType(UserType.PREMIUM)
                }
                payload.getViewModel().analytics.session.authentication = LoginType.YES
                val analytics = payload.getViewModel().analytics
                // A missing user counts as not first-time, so the event is logged as LOGIN.
                val accountType = if (isFirstTimeUser) AccountType.SIGNUP else AccountType.LOGIN
                // The timer is stopped before the duration is read, so the logged value ends at
                // this point.
                analytics.stopTimer()
                val placement = analytics.placement
                val userType = analytics.session.userType
                val duration = analytics.getDuration()
                analytics.tracker.logEvent(
                    AuthEvent.AUTHENTICATION_EMAIL_FINISHED,
                    EventTracker.params(
                        AuthParam.ACCOUNT_TYPE to accountType.value,
                        AuthParam.PLACEMENT to placement.value,
                        AuthParam.USER_TYPE to userType.value,
                        AuthParam.DURATION to duration
                    )
                )
                val accessViewModel = payload.getViewModel()
                val accessPreferences = accessViewModel.preferences
                // Unlike the sign-in branch, a missing token is stored as an empty string rather
                // than removing the key.
                val accessToken = (target.getData() as EmailAuthData?)?.getAccessToken() ?: ""
                accessPreferences.sharedPreferences.edit().putString("KEY_ACCESS_TOKEN", accessToken).commit()
                val refreshViewModel = payload.getViewModel()
                val refreshPreferences = refreshViewModel.preferences
                val refreshToken = (target.getData() as EmailAuthData?)?.getRefreshToken() ?: ""
                refreshPreferences.sharedPreferences.edit().putString("KEY_REFRESH_TOKEN", refreshToken).commit()
                val emailViewModel = payload.getViewModel()
                val emailPreferences = emailViewModel.preferences
                val email = (target.getData() as EmailAuthData?)?.getUser()?.getEmail()
                emailPreferences.sharedPreferences.edit().putString("KEY_EMAIL_LOGIN", email).commit()
                payload.activity?.let {
                    ActivityUtils.withActivity(it, EventHandler(9))
                }
                payload.activity?.finish()
                return Unit
            }
            7 -> {
                target as DrawBinding
                payload as DrawFragment
                p1 as View
                val drawZoomView = target.drawZoomView
                // Undone paths are cleared too, so redo cannot bring back strokes after this
                // clear.
                drawZoomView.paths.clear()
                drawZoomView.undonePaths.clear()
                drawZoomView.invalidate()
                drawZoomView.isCleared = true
                drawZoomView.pathsListener.onPathsChanged(drawZoomView.paths, drawZoomView.undonePaths, true)
                // The formula is reset and hidden only when one is shown.
                if (payload.getBinding().formulaView.getFormula().length == 0) return Unit
                payload.getBinding().formulaView.setFormula("")
                payload.setFormulaVisible(false)
                return Unit
            }
            8 -> {
                target as DrawFragment
                payload as List<*>
                p1 as Bitmap?
                val string = File.separator + System.currentTimeMillis() + ".png"
                val pngFile = StoragePaths.join(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path,
                    string
                )
                ViewCapture.capture(
                    target
                        .getBinding()
                        .viewCut,
                    target.requireActivity(),
                    CallbackAction(pngFile, target, payload, 1)
                )
                return Unit
            }
            9 -> {
                target as ClickableAdapter
                payload as ClickableViewHolder
                p1 as View
                target.onItemClick.invoke(payload.c())
                return Unit
            }
            10 -> {
                target as PlanAdapter
                payload as PlanViewHolder
                p1 as View
                // c runs for the new position and then for the old previousPosition, and only then
                // is previousPosition advanced; advancing it first would pass the new position
                // twice.
                target.selectedPosition = payload.c()
                target.c(target.selectedPosition)
                target.c(target.previousPosition)
                target.previousPosition = payload.c()
                target.onPlanSelected.invoke(payload.c())
                return Unit
            }
            11 -> {
                target as ResultFragment
                payload as ScanResultActivity
                p1 as ResultAction
                when (p1) {
                    ResultAction.REQUEST_PAYWALL -> {
                        // With no BaseActivity host or no launcher, the paywall request is dropped
                        // without any feedback.
                        val activity = target
                            .activity as? BaseActivity
                        if (activity != null) {
                            val paywallLauncher = activity.getPaywallLauncher()
                            paywallLauncher?.show(
                                PaywallTrigger.LIMIT_1,
                                ResultListener(payload, 6),
                                false
                            )
                        }
                    }
                    ResultAction.REQUEST_WATCH_ADS -> {
                        // The result is shown only when at least one credit remains, and each
                        // showing spends one; at zero nothing happens.
                        if (payload.getResultViewModel().adCredits.count() > 0) {
                            payload.getResultViewModel().adCredits.consume()
                            payload.showResult()
                        }
                    }
                }
                return Unit
            }
            12 -> {
                payload as CountdownTimer
                p1 as Long
                (target as Function1<Any?, Any?>).invoke(CountdownTimer.formatTime(p1))
                return Unit
            }
            13 -> {
                target as ItemAdapter
                payload as ItemViewHolder
                p1 as View
                target.onItemClick.invoke(payload.c())
                return Unit
            }
            14 -> {
                target as SplashActivity
                payload as Function1<Boolean, Unit>
                val purchase = p1 as Purchase?
                val purchaseData = Gson().fromJson(purchase?.originalJson, PurchaseData::class.java)
                val config = ConfigStore.provider.get() as ConfigStore?
                val list = config?.getProductsConfig()?.getProducts() ?: emptyList()
                val product = list.firstOrNull { it.productId == purchaseData?.productId }
                Objects.toString(purchaseData)
                product?.productId
                product?.isActive
                product?.totalUnitSale
                if (product?.productId != null && purchase != null) {
                    val viewModel = target.getViewModel()
                    val deviceId = ActivityUtils.getAndroidDeviceId(target)
                    val packageName = target.getPackageName()
                    val type = product.type
                    val productId = product.productId
                    val purchaseToken = purchase.purchaseToken
                    val onSuccess = CallbackAction(target, list, payload, 5)
                    // For "subs" the product id goes in the second argument and the third is null;
                    // any other type swaps those two slots.
                    val request = if (type == "subs") VerifyPurchaseRequest(packageName, productId, null, purchaseToken)
                               else VerifyPurchaseRequest(packageName, null, productId, purchaseToken)
                    val repository = viewModel.repository
                    // Loading wraps the repository flow first and error handling wraps that. The
                    // success handler and then the failure handler are chained on top before the
                    // flow is launched.
                    val verifyFlow = FlowExtensions.withErrorHandling(
                        FlowExtensions.withLoading(repository.verifyPurchase(deviceId, type, request), viewModel),
                        viewModel
                    )
                    val successHandler = VerifySuccessHandler(viewModel, onSuccess, null)
                    val handledFlow = m9.a_2.j(successHandler, verifyFlow)
                    val failureHandler = VerifyFailureHandler(onSuccess, null)
                    ex.r0(m9.a_2.i(failureHandler, handledFlow), androidx.lifecycle.h0_2.e(viewModel))
                } else {
                    payload.invoke(false)
                }
                return Unit
            }
            15 -> {
                target as SelectableAdapter
                payload as SelectableViewHolder
                p1 as View
                val position = payload.c()
                // Multi-select toggles only the tapped row and indexes directly, so an
                // out-of-range position throws. Single-select uses getOrNull, so an out-of-range
                // selectedPosition, such as a negative one, is skipped instead of throwing.
                if (target.multiSelect) {
                    (target.items[position] as SelectableItem).setSelected(!(target.items[position] as SelectableItem).isSelected())
                    target.c(position)
                } else {
                    (target.items.getOrNull(target.selectedPosition) as SelectableItem?)?.setSelected(false)
                    (target.items.getOrNull(position) as SelectableItem?)?.setSelected(true)
                    // c must run for the old selectedPosition before it is overwritten, or the
                    // previous row is never passed to c.
                    target.c(target.selectedPosition)
                    target.selectedPosition = position
                    target.c(position)
                }
                target.onItemClick.invoke(payload.c())
                return Unit
            }
            16 -> {
                target as ChoiceAdapter
                payload as ChoiceViewHolder
                p1 as View
                val position = payload.c()
                // Same order as single-select: the old position goes to c before selectedPosition
                // is replaced.
                target.c(target.selectedPosition)
                target.selectedPosition = position
                target.c(position)
                target.onItemSelected.invoke(position)
                return Unit
            }
            17 -> {
                target as String
                payload as j_2
                p1 as L0.b_2
                p1.d(j_2.d, target)
                payload.d(p1, target)
                // This branch returns null rather than Unit.
                return null
            }
            18 -> {
                target as T8.d_2
                payload as Runnable
                p1 as Throwable?
                target.C.removeCallbacks(payload)
                return Unit
            }
            else -> {
                target as b9.c_2
                payload as b9.b_2
                p1 as Throwable?
                target.a(payload.B)
                return Unit
            }
        }
    }

    /**
     * Fixes kind 17 and stores method as target and o as payload; branch 17 casts them in exactly
     * that order.
     */
    constructor(o: j_2, method: String) : this(17, method, o)

}
