package app.calculator

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorBinding

/**
 * Function reference to FragmentCalculatorBinding.bind, exposed as a
 * (View) -> FragmentCalculatorBinding.
 */
object CalculatorBinder : Function1<View, FragmentCalculatorBinding> {
    override fun invoke(p0: View): FragmentCalculatorBinding = FragmentCalculatorBinding.bind(p0)
}
