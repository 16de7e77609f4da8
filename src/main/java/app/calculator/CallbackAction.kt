package app.calculator

import app.paywall.ConsentState

/**
 * Opcode 0 runs the callback only when a ConsentState instance is present. Every other opcode runs
 * it unconditionally.
 */
class CallbackAction(@JvmField val opcode: Int, @JvmField val callBack: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (opcode) {
            0 -> {
                // Runs the callback only once the shared state instance exists (the user is pro).
                if (ConsentState.isPro()) {
                    callBack.invoke()
                }
            }
            1 -> {
                callBack.invoke()
            }
            else -> callBack.invoke()
        }
    }
}
