package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.sheet.FullWidthDialogFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.LanguageDialogBinding

/**
 * Confirmation dialog. The "language_text" argument fills both the title and the confirm button
 * text.
 */
class LanguageDialogFragment : FullWidthDialogFragment(R.layout.language_dialog) {

    private lateinit var binding: LanguageDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.language_dialog, container, false)
        binding = LanguageDialogBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = getString(
            R.string.unsupported_language,
            arguments?.getString("language_text")
        )

        binding.tvUseLanguage.text = getString(
            R.string.use_language,
            arguments?.getString("language_text")
        )

        binding.tvUseLanguage.setOnClickListener {
            // parentFragmentManager here is the LanguageFragment's childFragmentManager the dialog
            // was shown with, where "use_language" is heard. The bundle's content is not read
            // there.
            parentFragmentManager.setFragmentResult(
                "use_language",
                Bundle.EMPTY
            )

            dismiss()
        }

        // Cancel sends no result, so the selection stays as it was.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
