package app.history

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentHistoryBinding

/**
 * Function object for FragmentHistoryBinding::bind. It binds an already inflated view and does
 * not inflate one.
 */
object FragmentHistoryBinder : (View) -> FragmentHistoryBinding {

    override fun invoke(p0: View): FragmentHistoryBinding = FragmentHistoryBinding.bind(p0)
}
