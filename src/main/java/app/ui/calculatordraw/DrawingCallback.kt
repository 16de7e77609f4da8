package app.ui.calculatordraw

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.calculator.PurchaseFlowAction
import app.model.Subject
import app.models.CourseLookup
import app.network.startActivityWithExtras
import app.scan.ScanFragment
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import scan.ImageSource

/**
 * One listener type serving several callers; id decides how me and the three arguments are cast,
 * and a mismatched pairing throws ClassCastException.
 */
class DrawingCallback(val id: Int, val me: Any) : (Any?, Any?, Any?) -> Any?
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
                        binding.lifecycleScope.launch { DrawChangeTask(binding, pathList, currentTime) }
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

                    (binding.activity as? BaseActivity)?.setLoading(false)

                    // Reset runs before the subject is read, so the lookup sees the view's state
                    // after reset.
                    binding.binding.cameraView.reset()

                    val subject = CourseLookup.of(binding.binding.cameraView.selectedSubject.ordinal)

                    binding.viewModel.trackScanCaptured(ImageSource.Camera, subject)

                    // Does nothing when the fragment has no host activity.
                    binding.activity
                            ?.startActivityWithExtras(
                                    ScanConfirmActivity::class.java,
                                    PurchaseFlowAction(uri, cropUri, subject, 4))

                    Unit
                }
                // The remaining cases were kotlinx.coroutines completion handlers merged into this
                // class; the app builds none of them.
                else -> error("DrawingCallback: unknown id $id")
            }
}

// Button states of the drawing toolbar: disabled, enabled, or enabled and selected.
private fun View.disable() { isEnabled = false; isSelected = false }
private fun View.enable() { isEnabled = true; isSelected = false }
private fun View.select() { isEnabled = true; isSelected = true }
