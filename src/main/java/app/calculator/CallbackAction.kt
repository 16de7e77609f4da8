package app.calculator

import H3.ConsentState

/**
 * Opcode 0 runs the callback only when a ConsentState instance is present. Every other opcode runs
 * it unconditionally.
 */
class CallbackAction(@JvmField val opcode: Int, @JvmField val callBack: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (opcode) {
            0 -> {
                // Runs the callback only once the shared state instance exists.
                if ((ConsentState.instanceHolder.get() as ConsentState?) != null && 1 == 1) {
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
