package app.ui.calculatordraw

import android.net.Uri
import app.calculator.PurchaseFlowAction
import app.model.Subject
import app.models.Course
import app.network.startActivityWithExtras
import app.scan.ScanFragment
import channels.Channel
import channels.ChannelCollector
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import com.bumptech.glide.d_2
import com.google.android.gms.internal.ads.fx
import holders.Holder
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import listeners.DrawChangeListener
import scan.ImageSource
import sinks.Sink
import views.disable
import views.enable
import views.select

/**
 * One listener type serving several callers; id decides how me and the three arguments are cast,
 * and a mismatched pairing throws ClassCastException.
 */
class DrawingCallback(val id: Int, val me: Any) : DrawChangeListener
{
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? =
            when (id)
            {
                // Edit the action buttons
                0 ->
                {
                    val binding = me as CalculatorDrawBinding
                    val hasPaths = (first as List<*>).isNotEmpty()
                    val redoPaths = (second as List<*>).isNotEmpty()
                    val painting = third as Boolean

                    // With no paths, delete, undo and eraser are disabled and paint is selected,
                    // whatever painting says.
                    if (!hasPaths)
                    {
                        binding.btnDelete.disable()
                        binding.btnUndo.disable()
                        binding.btnEraser.disable()
                        binding.btnPaint.select()
                    }
                    else
                    {
                        binding.btnDelete.enable()
                        binding.btnUndo.enable()
                        // Exactly one of paint and eraser is selected; the other stays enabled so
                        // the user can switch.
                        if (painting)
                        {
                            binding.btnPaint.select()
                            binding.btnEraser.enable()
                        }
                        else
                        {
                            binding.btnPaint.enable()
                            binding.btnEraser.select()
                        }
                    }

                    // Redo depends only on the redo list, independent of the paths list.
                    if (!redoPaths)
                        binding.btnRedo.disable()
                    else
                        binding.btnRedo.enable()

                    Unit
                }
                1 ->
                {
                    val binding = me as CalculatorDrawFragment
                    val currentTime = first as Long
                    val shouldProcess = second as Boolean
                    val pathList = third as List<*>

                    // The change time is recorded even when processing is skipped.
                    binding.lastChangeTime = currentTime

                    if (shouldProcess)
                    {
                        fx.T(d_2.m(binding), null, null, DrawChangeTask(binding, pathList, currentTime, null), 3)
                    }

                    Unit
                }
                // Scanned image ready: opens the confirmation screen
                2 ->
                {
                    val binding = me as ScanFragment
                    val uri = first as Uri
                    val cropUri = second as Uri
                    val assetSubject = third as Subject

                    (binding.hostActivity() as? BaseActivity)?.setLoading(false)

                    Objects.toString(uri)
                    Objects.toString(cropUri)

                    // Reset runs before the subject is read, so the lookup sees the view's state
                    // after reset.
                    binding.binding8.subjectView.reset()

                    val subject = Course.lookup(binding.binding8.subjectView.selectedSubject.ordinal)

                    binding.scanViewModel.submitScan(ImageSource.Camera, subject)

                    // Does nothing when the fragment has no host activity.
                    binding.hostActivity()
                            ?.startActivityWithExtras(
                                    ScanConfirmActivity::class.java,
                                    PurchaseFlowAction(uri, cropUri, subject, 4))

                    Unit
                }
                3 ->
                {
                    // Only the cause is forwarded; the context is not used.
                    val callback = me as (Throwable?) -> Unit
                    val cause = first as Throwable?
                    val context = third as CoroutineContext?
                    callback(cause)
                }
                // Returns a new collector rather than Unit.
                4 -> ChannelCollector(third, me as Channel, first as Sink)
                else ->
                {
                    // Releases the holder whatever the cause or result.
                    val holder = me as Holder
                    val cause = first as Throwable?
                    val result = second as Unit?
                    val context = third as CoroutineContext?
                    holder.release()
                    Unit
                }
            }
}
