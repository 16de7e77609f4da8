/*
 * Adapts FragmentScanBinding.bind to a (View) -> binding function, with one shared instance for
 * the view-binding delegate.
 */
package app.scan

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentScanBinding

class ScanBindFunction : (View) -> FragmentScanBinding {

    override fun invoke(p0: View) = FragmentScanBinding.bind(p0)

    companion object {
        @JvmField
        val INSTANCE = ScanBindFunction()
    }
}
