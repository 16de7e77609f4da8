package app.callbacks

import android.net.Uri
import frame.CloseClickAction
import frame.FrameOutput
import listeners.DrawChangeListener
import app.model.Subject

/**
 * kind fixes the argument types invoke expects. A mismatched argument throws ClassCastException.
 */
class LambdaAdapter(private val kind: Int) : DrawChangeListener {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            // Only kind 0 builds a result. The other kinds just check argument types and return
            // Unit.
            0 -> {
                return ActionFrames(p1 as CloseClickAction, p2 as FrameOutput, p3 as FrameOutput)
            }
            1 -> {
                p1 as List<*>
                p2 as List<*>
                p3 as Boolean
                return Unit
            }
            2 -> {
                p1 as Long
                p2 as Boolean
                p3 as List<*>
                return Unit
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                p1 as Uri
                p2 as Uri
                p3 as Subject
                return Unit
            }
        }
    }
}
