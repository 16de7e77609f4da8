package app.ui.sheet

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.error.ApiError
import app.error.LocalError
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Base of the app's fragments: shows its view model's loading state through the activity's
 * spinner and its errors as a toast.
 */
abstract class AppFragment : Fragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    abstract fun getBaseViewModel(): BaseViewModel?

    /** The host activity's Hilt factory, so `by viewModels()` builds the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getBaseViewModel() ?: return
        val scope = viewLifecycleOwner.lifecycleScope
        viewModel.isLoading.onEach { (activity as? BaseActivity)?.setLoading(it) }.launchIn(scope)
        viewModel.errors.onEach { error ->
            val text = when (error) {
                is ApiError -> error.message
                is LocalError -> error.errorMessage
                else -> error.message
            }
            Toast.makeText(requireContext(), text ?: error.toString(), Toast.LENGTH_SHORT).show()
        }.launchIn(scope)
    }
}
