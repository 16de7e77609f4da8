/*
 * Passes the base class a MeasurementManager built by one of two paths, chosen by whether mTypeNum
 * is 1.
 */
package app.measurement

import android.content.Context
import androidx.camera.extensions.internal.sessionprocessor.a_2

class MeasurementManagerImpl(
    context: Context,
    mTypeNum: Int
) : MeasurementManagerBase(if (mTypeNum != 1) a_2.b(context) else a_2.c(context.getSystemService(
    a_2.l()))) {
}
