package app.paywall

import app.model.VerifyReceipt
import java.util.concurrent.atomic.AtomicReference

/**
 * The user's premium state: the holder has an instance only while a purchase that the server
 * verified stands.
 */
class ConsentState(val receipt: VerifyReceipt) {
    companion object {
        @JvmField
        val holder = AtomicReference<ConsentState?>(null)

        @JvmStatic
        fun getInstance(): ConsentState? = holder.get()

        @JvmStatic
        fun isPro(): Boolean = holder.get() != null
    }
}
