/*
 * Wraps the generated view-binding bind call in a function object, with one shared instance that
 * can be passed wherever a (View) -> binding factory is expected.
 */
package app.ui.calculatordraw

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding as CalculatorDrawBinding

/**
 * Function reference to CalculatorDrawBinding.bind, exposed as a (View) -> CalculatorDrawBinding.
 */
class DrawBindingFactory : (View) -> CalculatorDrawBinding
{
    override fun invoke(view: View): CalculatorDrawBinding = CalculatorDrawBinding.bind(view)

    companion object
    {
        @JvmField
        val instance = DrawBindingFactory()
    }
}
