package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.model.AppLanguage
import app.ui.sheet.InjectedBottomSheetFragment
import com.lanvirix.android.mathsolver.databinding.FragmentLanguageBinding
import kotlinx.coroutines.launch

/**
 * Bottom sheet listing AppLanguage entries. It reads the current index from argument "language"
 * and returns the choice under "select_language" with key "language".
 */
class LanguageFragment : InjectedBottomSheetFragment() {

    lateinit var binding: FragmentLanguageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = LanguageAdapter(AppLanguage.entries)

        // A click first shows a confirmation dialog, and the row is selected only on its
        // "use_language" result. Each click registers that listener again, replacing the last one,
        // so only the most recently clicked position applies.
        adapter.onItemClick = { position ->
            val languageToUse = getString(AppLanguage.entries[position].languageRes)

            val dialog = LanguageDialogFragment()

            val bundle = Bundle()
            bundle.putString("language_text", languageToUse)
            dialog.arguments = bundle

            childFragmentManager.setFragmentResultListener(
                "use_language",
                viewLifecycleOwner
            ) { _, _ ->
                lifecycleScope.launch {
                    // selectLanguageCoroutine suspends on its delay, so it needs a coroutine.
                    selectLanguageCoroutine(position)
                }
            }

            dialog.show(childFragmentManager, null)
        }

        // With no argument, index 0 is selected.
        val selectedLanguage = arguments?.getInt("language", 0) ?: 0
        adapter.apply {
            // Same old-then-new refresh as in selectLanguageCoroutine.
            refreshItem(selected)

            selected = selectedLanguage
            refreshItem(selected)
        }
        binding.rvLanguages.adapter = adapter

        binding.tvClose.setOnClickListener {
            dismiss()
        }
    }
}
