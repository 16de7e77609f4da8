package app.ui.calculatordraw

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding

/**
 * Toolbar click handler; id picks the action: 0 undo, 1 redo, 2 paint mode on, any other value
 * paint mode off.
 */
class DrawButtonAction(
        val binding: CalculatorDrawBinding,
        val id: Int) : (View) -> Unit
{
    override fun invoke(view: View) =
            when (id)
            {
                // Undo: moves the last path to the redo list
                0 ->
                {
                    if (binding.zoomView.paths.isNotEmpty())
                    {
                        binding.zoomView.typedPaths.add(binding.zoomView.paths.last())

                        binding.zoomView.paths.removeAt(binding.zoomView.paths.lastIndex)
                    }

                    // Redraws even when there was nothing to undo.
                    binding.zoomView.invalidate()
                }

                // Redo: moves the last undone path back
                1 ->
                {
                    if (binding.zoomView.typedPaths.isNotEmpty())
                    {
                        binding.zoomView.paths.add(binding.zoomView.typedPaths.last())

                        binding.zoomView.typedPaths.removeAt(binding.zoomView.typedPaths.lastIndex)
                    }

                    // Redraws even when there was nothing to redo.
                    binding.zoomView.invalidate()
                }

                2 ->
                {
                    // The mode is set before the listener runs, so the listener sees the new mode.
                    binding.zoomView.paintMode = true

                    binding.zoomView.drawChangeListener.invoke(binding.zoomView.paths, binding.zoomView.typedPaths, true)

                    Unit
                }

                else ->
                {
                    binding.zoomView.paintMode = false

                    binding.zoomView.drawChangeListener.invoke(binding.zoomView.paths, binding.zoomView.typedPaths, false)

                    Unit
                }
            }
}
