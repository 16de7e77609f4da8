/*
 * Wraps FragmentStepsBinding.bind as a function object that binds an already inflated root view.
 */
package app.steps

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentStepsBinding

object StepsViewBinder : (View) -> FragmentStepsBinding {
    override fun invoke(rootView: View): FragmentStepsBinding {
        return FragmentStepsBinding.bind(rootView)
    }
}
