/*
 * Routes callbacks from the drawing and scanning screens through one three-argument function type,
 * with id picking the branch. Id 0 takes the path lists and paint flag from the draw view and sets
 * toolbar button states through the private disable, enable and select helpers. Id 1 records the
 * latest change time on the drawing fragment and may start a DrawChangeTask. Id 2 takes the
 * captured and cropped image URIs from a scan and opens the confirmation screen. Any other id
 * throws IllegalStateException.
 */
package app.ui.calculatordraw

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.calculator.PurchaseFlowAction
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
 * One listener type serving several callers; id decides how target and the three arguments are cast,
 * and a mismatched pairing throws ClassCastException.
 */
class DrawingCallback(val id: Int, val target: Any) : (Any?, Any?, Any?) -> Any?
{
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? =
            when (id)
            {
                // Edit the action buttons
                0 ->
                {
                    val binding = target as CalculatorDrawBinding
                    val hasPaths = (first as List<*>).isNotEmpty()
                    val hasRedoPaths = (second as List<*>).isNotEmpty()
                    val painting = third as Boolean

                    // With no paths, delete, undo and eraser are disabled and paint is forced to
                    // selected, whatever the paint flag says.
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
                        // With paths present, the flag sent by DrawButtonAction decides whether
                        // paint or eraser shows as selected; the other stays enabled but
                        // unselected.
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

                    // Redo does not depend on the branch above: it is enabled exactly while the
                    // redo list holds paths.
                    if (!hasRedoPaths)
                        binding.btnRedo.disable()
                    else
                        binding.btnRedo.enable()

                    Unit
                }
                1 ->
                {
                    val fragment = target as CalculatorDrawFragment
                    val currentTime = first as Long
                    val shouldProcess = second as Boolean
                    val pathList = third as List<*>

                    // The time is stored even when nothing is launched, so after calls at 100 and
                    // then 250 the fragment holds 250.
                    fragment.lastChangeTime = currentTime

                    if (shouldProcess)
                    {
                        // The coroutine builds a DrawChangeTask from the fragment, the path list
                        // and the time. It runs in the fragment's lifecycleScope, so it is
                        // cancelled when that lifecycle is destroyed.
                        fragment.lifecycleScope.launch { DrawChangeTask(fragment, pathList, currentTime) }
                    }

                    Unit
                }
                // Scanned image ready: opens the confirmation screen
                2 ->
                {
                    val fragment = target as ScanFragment
                    val uri = first as Uri
                    val cropUri = second as Uri

                    (fragment.activity as? BaseActivity)?.setLoading(false)

                    // The loading state above is cleared only when the host activity is a
                    // BaseActivity; the camera view is reset in either case.
                    fragment.binding.cameraView.reset()

                    // The selected subject's ordinal is mapped through CourseLookup, and the same
                    // value goes to tracking and to the confirmation screen.
                    val subject = CourseLookup.of(fragment.binding.cameraView.selectedSubject.ordinal)

                    fragment.viewModel.trackScanCaptured(ImageSource.Camera, subject)

                    // When the fragment has no activity nothing opens, although the capture has
                    // already been tracked.
                    fragment.activity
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
/**
 * Enable clears selection, so a button refreshed as merely enabled drops any earlier selected
 * look.
 */
private fun View.enable() { isEnabled = true; isSelected = false }
private fun View.select() { isEnabled = true; isSelected = true }
