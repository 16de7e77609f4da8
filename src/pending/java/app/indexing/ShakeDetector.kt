package app.indexing

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.compat3.ClickHandler
import safety.CrashGuard
import kotlin.math.sqrt

/**
 * Reports a shake when the acceleration magnitude exceeds SHAKE_THRESHOLD_GRAVITY times Earth
 * gravity.
 */
internal class ShakeDetector : SensorEventListener {
    var listener: ClickHandler? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // ignore
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            val listener = this.listener ?: return

            // Each axis is converted to units of g. At rest only gravity is measured, so the
            // magnitude is about 1.
            val gX = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
            val gY = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
            val gZ = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()

            // gForce will be close to 1 when there is no movement.
            val gForce: Double = sqrt(gX * gX + gY * gY + gZ * gZ)

            // Example: (0, 9.81, 22) m/s² gives sqrt(1 + 5.03) ≈ 2.46 g, which fires. Every event
            // above the threshold calls onShake again.
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                listener.onShake()
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.3
    }
}
