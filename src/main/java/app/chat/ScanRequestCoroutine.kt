package app.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.ads.fx
import java.io.File
import app.continuation.CoroutineContinuation
import app.coroutines.SuspendLambdaBase
import app.model.SubCategory
import app.model.Subject
import app.scheduling.BackgroundScheduler

class ScanRequestCoroutine(
    val fragment: SolutionFragment,
    val isRetry: Boolean,
    completion: CoroutineContinuation?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        return ScanRequestCoroutine(fragment, isRetry, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as CoroutineContinuation) as ScanRequestCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A file URI takes priority over latexText. When both are null, nothing is launched and no
        // callback runs.
        val uri: Uri? = fragment.fileUri
        if (uri != null) {
            val context: Context = fragment.requireContext()
            val fileUri: Uri = fragment.fileUri!!

            // When no path can be resolved, the request is dropped without calling the error
            // callback.
            val path: String? = com.bumptech.glide.c_2.p(context, fileUri)
            if (path != null) {
                // With null arguments the lookup receives null. A key missing from a present
                // Bundle gives 0 from getInt.
                val subjectBy = Subject.getSubjectBy(fragment.arguments?.getInt("subject_ordinal"))
                val subCategory =
                    SubCategory.getSubCategory(fragment.arguments?.getInt("subject_sub_category_ordinal"))

                val viewModel = fragment.viewModel
                val file = File(path)
                // The question text is read once, at launch time; later edits do not reach this
                // request.
                val message: String = fragment.question.value
                val onScanSuccess = BillingHelper(fragment, 8)
                val onScanError = BillingHelper(fragment, 9)
                // Launched in viewModelScope, so the job is cancelled when the view model is
                // cleared, even if the fragment is gone sooner.
                fx.T(
                    viewModel.viewModelScope,
                    BackgroundScheduler.INSTANCE,
                    null,
                    ScanImageCoroutine(
                        viewModel, file,
                        subjectBy.id, subCategory.id,
                        message, isRetry,
                        onScanSuccess, onScanError, null
                    ),
                    2
                )
            }
        } else if (fragment.latexText != null) {
            val viewModel = fragment.viewModel
            val latexText = fragment.latexText

            val message: String = fragment.question.value
            // These callback codes differ from the file branch, so success and error handlers can
            // tell which path was used.
            val onScanSuccess = BillingHelper(fragment, 10)
            val onScanError = BillingHelper(fragment, 11)
            fx.T(
                viewModel.viewModelScope,
                BackgroundScheduler.INSTANCE,
                null,
                ScanLatexCoroutine(
                    viewModel, latexText,
                    message, isRetry,
                    onScanSuccess, onScanError, null
                ),
                2
            )
        }
        return Unit
    }
}
