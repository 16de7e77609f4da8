package app.history

import android.view.View
import com.lanvirix.android.mathsolver.databinding.FragmentHistoryBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function-reference object for FragmentHistoryBinding::bind. It binds an already inflated view
 * and does not inflate one.
 */
object FragmentHistoryBinder : FunctionReferenceImpl(
    1, FragmentHistoryBinding::class.java, "bind",
    "bind(Landroid/view/View;)Lcom/lanvirix/android/mathsolver/databinding/FragmentHistoryBinding;",
    0
), (View) -> FragmentHistoryBinding {

    override fun invoke(p0: View): FragmentHistoryBinding = FragmentHistoryBinding.bind(p0)
}
