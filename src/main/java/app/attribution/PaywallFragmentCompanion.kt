package app.attribution

import com.appsflyer.attribution.AppsFlyerRequestListener

/**
 * Answer to AppsFlyer's start request (MathApp): the result is not used, as with the purchase
 * connector's listeners; a failure is printed.
 */
class PaywallFragmentCompanion : AppsFlyerRequestListener {
    override fun onSuccess() {
    }

    override fun onError(code: Int, message: String) {
        System.err.println("AppsFlyer start failed ($code): $message")
    }
}
