/*
 * Chooses how to submit the fragment's question: with a file Uri, it resolves a filesystem path
 * and hands the file, subject and sub-category ids and question text to the view model's upload
 * job; failing that, with LaTeX text, it runs deviceSync off the main thread. With neither,
 * nothing is sent.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.model.SubCategory
import app.model.Subject
import app.ui2.getFilePathFromUri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the fragment's question to be solved: the scanned file if there is one, else the LaTeX.
 * Results come back through OwnerActionHandler (8/9 for a file, 10/11 for LaTeX).
 */
class ScanRequestCoroutine(
    val fragment: SolutionFragment,
    val isRetry: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri: Uri? = fragment.fileUri
        if (uri != null) {
            val context: Context = fragment.requireContext()

            val path: String? = getFilePathFromUri(context, uri)
            // An unresolved path ends the call silently, and neither handler is ever created or
            // called.
            if (path != null) {
                // Bundle.getInt returns 0 when the key is absent.
                val subjectBy = Subject.getSubjectBy(fragment.arguments?.getInt("subject_ordinal"))
                val subCategory =
                    SubCategory.getSubCategory(fragment.arguments?.getInt("subject_sub_category_ordinal"))

                val viewModel = fragment.viewModel
                val file = File(path)
                val message: String = fragment.question.value
                val onScanSuccess = OwnerActionHandler(fragment, 8)
                val onScanError = OwnerActionHandler(fragment, 9)
                viewModel.imageUploadJob(
                    file,
                    subjectBy.id, subCategory.id,
                    message, isRetry,
                    onScanSuccess, onScanError
                )
            }
        } else if (fragment.latexText != null) {
            val viewModel = fragment.viewModel
            val latexText = fragment.latexText!!

            val message: String = fragment.question.value
            val onScanSuccess = OwnerActionHandler(fragment, 10)
            val onScanError = OwnerActionHandler(fragment, 11)
            // Launched on the view model's scope rather than the scope passed in, so this work is
            // cancelled only with the view model.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                deviceSync(viewModel, latexText, message, isRetry, onScanSuccess, onScanError)
            }
        }
    }
}
