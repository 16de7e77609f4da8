/*
 * Handles drawing-toolbar clicks. The id given at construction picks undo, redo, paint mode or
 * eraser mode, and each acts on the path lists held by binding.drawView.
 */
package app.ui.calculatordraw

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding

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
                    // On an empty list undo does nothing, but the view is still invalidated.
                    if (binding.drawView.paths.isNotEmpty())
                    {
                        binding.drawView.drawnPaths.add(binding.drawView.paths.last())

                        binding.drawView.paths.removeAt(binding.drawView.paths.lastIndex)
                    }

                    binding.drawView.invalidate()
                }

                // Redo: moves the last undone path back
                1 ->
                {
                    if (binding.drawView.drawnPaths.isNotEmpty())
                    {
                        binding.drawView.paths.add(binding.drawView.drawnPaths.last())

                        binding.drawView.drawnPaths.removeAt(binding.drawView.drawnPaths.lastIndex)
                    }

                    binding.drawView.invalidate()
                }

                // Id 2 turns on paint mode and passes both lists with true to onDrawChange so the
                // listener can refresh the buttons. Every other id, not only 3, selects eraser
                // mode with false.
                2 ->
                {
                    binding.drawView.paintMode = true

                    binding.drawView.onDrawChange.invoke(binding.drawView.paths, binding.drawView.drawnPaths, true)

                    // onDrawChange returns Any?, so this explicit Unit gives the branch the Unit
                    // type that invoke must return.
                    Unit
                }

                else ->
                {
                    binding.drawView.paintMode = false

                    binding.drawView.onDrawChange.invoke(binding.drawView.paths, binding.drawView.drawnPaths, false)

                    Unit
                }
            }
}
