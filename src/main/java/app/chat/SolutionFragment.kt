package app.chat

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.ui.sheet.BaseViewModel
import app.binding.viewBinding
import app.extensions.applyClickEffect
import app.extensions.gone
import app.extensions.onClick
import app.extensions.showDialog
import app.extensions.visible
import app.lottie.loadLottie
import app.model.MathResult
import app.model.SubCategory
import app.model.Subject
import app.models.Course
import app.models.Topic
import review.UserRatingFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentSolutionBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Shows a solution that is either passed in the arguments as "math_result" or solved when the
 * screen opens.
 */
@SuppressLint("ClickableViewAccessibility")
class SolutionFragment : HiltFragmentBase() {

  private val binding by viewBinding(FragmentSolutionBinding::bind)

  private val viewModel: SolutionViewModel by viewModels()

  private val fileUri: Uri? by lazy { arguments?.getString("file_uri")?.let(Uri::parse) }
  private val latexText: String? by lazy { arguments?.getString("latex") }
  private val questionText: String by lazy { arguments?.getString("question").orEmpty() }
  private val hideRedo: Boolean by lazy { arguments?.getBoolean("hide_redo") ?: false }
  private val tutorDialogShown: Boolean by lazy { arguments?.getBoolean("tutor_dialog_shown") ?: false }

  private val transition by lazy { AutoTransition() }

  private lateinit var adapter: StepAdapter
  var mathResult: MathResult? = null
  var hasBookmark: Boolean = false

  private var subjectKind: Course = Course.Homework
  private var subCategoryKind: Topic = Topic.Unknow

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.imgClose.applyClickEffect(true)

    adapter = StepAdapter(::eventSolutionClicked)
    binding.rcvSolution.adapter = adapter

    // On API 33 and later the typed getParcelable is used; older releases fall back to the
    // deprecated call with a safe cast, so a value of another type becomes null.
    val mathResult = arguments?.let { args ->
      when {
        Build.VERSION.SDK_INT >= 33 ->
          args.getParcelable("math_result", MathResult::class.java)

        else ->
          @Suppress("DEPRECATION")
          args.getParcelable<Parcelable>("math_result") as? MathResult
      }
    }

    this.mathResult = mathResult

    // A null result means nothing was solved yet, so the question is shown, a loading state is
    // entered and solving starts.
    when (mathResult) {
      null -> {
        val subject =
          Subject.getSubjectBy(arguments?.getInt("subject_ordinal"))
        val subCategory =
          SubCategory.getSubCategory(arguments?.getInt("subject_sub_category_ordinal"))

        this.subjectKind = Course.of(subject.ordinal)
        this.subCategoryKind = Topic.of(subCategory.ordinal)

        // A file takes precedence over LaTeX; with neither, the question area keeps its layout
        // state.
        if (fileUri != null) binding.showFileQuestion(fileUri)
        else if (latexText != null) binding.showLatexQuestion(latexText)

        binding.showLoading()

        binding.dotWaiting.loadLottie("waiting.lottie")

        // The rating dialog opens only when the arguments do not mark it as already shown.
        if (!tutorDialogShown) {
          UserRatingFragment().showDialog(childFragmentManager)
        }

        val dialogShown = tutorDialogShown
        lifecycleScope.launch {
          val result = viewModel.solve(fileUri, latexText, dialogShown)
          // Stores the fresh result; a null result shows the error state instead.
          this@SolutionFragment.mathResult = result
          if (result != null) binding.showSolution(result) else binding.showError()
        }
      }

      else -> {
        val subject = Subject.getSubjectBy(mathResult.subject)

        val subCategory =
          SubCategory.getSubCategoryBy(subject.ordinal, mathResult.subCategory)

        this.subjectKind = Course.of(subject.ordinal)
        this.subCategoryKind = Topic.of(subCategory.ordinal)

        // The scanned file is kept as a string and parsed back into a Uri.
        if (mathResult.fileScan != null) binding.showFileQuestion(Uri.parse(mathResult.fileScan))
        else if (mathResult.latex != null) binding.showLatexQuestion(mathResult.latex)

        binding.showSolution(mathResult)
      }
    }

    binding.apply {
      imgClose.onClick { parentFragmentManager.popBackStack() }
      tvRedo.onClick { viewModel.redo() }
      tvRetake.onClick { parentFragmentManager.popBackStack() }
      tvGraph.onClick { viewModel.openGraph() }
      tvAskTutor.onClick { viewModel.askTutor() }
    }

    // Mirrors the view model's thinking text into the label while lifecycleScope is active.
    viewModel.thinkingText.asStateFlow()
      .onEach { text -> binding.tvThinking.text = text }
      .launchIn(lifecycleScope)
  }

  override fun getBaseViewModel(): BaseViewModel {
    return viewModel
  }

  private fun FragmentSolutionBinding.showError() {
    TransitionManager.beginDelayedTransition(binding.viewContainer, transition)

    tvThinking.gone()
    tvRedo.gone()
    scrollViewAction.gone()
    rcvSolution.gone()
    viewHasSolutionFooter.gone()
    viewGroupLoading.gone()
    viewGroupError.visible()

    scrollToBottom()
  }

  private fun FragmentSolutionBinding.showSolution(mathResult: MathResult?) {
    TransitionManager.beginDelayedTransition(binding.viewContainer, transition)

    tvThinking.gone()
    viewGroupError.gone()
    viewGroupLoading.gone()
    scrollViewAction.visible()
    rcvSolution.visible()
    viewHasSolutionFooter.visible()

    // A null result counts as having no bookmark.
    hasBookmark = mathResult?.hasBookmark ?: false

    // A null list clears the step adapter.
    adapter.submitList(mathResult?.resultSolved)

    when {
      mathResult?.isGraphDrawable == true -> tvGraph.visible()
      else -> tvGraph.gone()
    }

    when {
      hideRedo -> tvRedo.gone()
      else -> tvRedo.visible()
    }

    scrollToBottom()
  }

  private fun FragmentSolutionBinding.showLoading() {
    TransitionManager.beginDelayedTransition(binding.viewContainer, transition)

    tvRedo.gone()
    scrollViewAction.gone()
    rcvSolution.gone()
    viewHasSolutionFooter.gone()
    viewGroupError.gone()
    viewGroupLoading.visible()

    scrollToBottom()
  }

  private fun FragmentSolutionBinding.showFileQuestion(uri: Uri?) {
    wvMathLatex.gone()
    viewGroupQuestion.visible()
    imgMath.visible()

    val context = requireContext()
    // Disk caching is off, so every load reads the Uri again.
    Glide.with(context).load(uri)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .fitCenter()
      .into(binding.imgMath)

    // Category labels come from the arguments, not from the result; Bundle.getInt gives 0 for a
    // missing key.
    val subject =
      Subject.getSubjectBy(arguments?.getInt("subject_ordinal"))
    val subCategory =
      SubCategory.getSubCategory(arguments?.getInt("subject_sub_category_ordinal"))

    // Both titles give "A B" with one space between them; if both are -1 the text is empty.
    tvMathCategory.text = buildString {
      // A title resource of -1 means there is no title to show.
      fun StringBuilder.appendTitle(titleResource: Int) {
        if (titleResource != -1) {
          if (length > 0) append(" ")

          append(getString(R.string.text_solution_title, getString(titleResource)))
        }
      }

      appendTitle(subject.titleResource)
      appendTitle(subCategory.titleResource)
    }

    if (questionText.isEmpty()) {
      tvMathQuestion.gone()
    } else {
      tvMathQuestion.visible()
      tvMathQuestion.text = questionText
    }
  }

  private fun FragmentSolutionBinding.showLatexQuestion(latex: String?) {
    viewGroupQuestion.gone()
    imgMath.gone()
    wvMathLatex.visible()

    // A null formula is rendered as an empty string.
    binding.wvMathLatex.setFormula(latex ?: "")
  }

  // Finishes running transitions on the content so the scroll lands on the final layout.
  private fun scrollToBottom() {
    val root = binding.viewContainer
    TransitionManager.endTransitions(root)
    binding.scrollView.scrollToBottom()
  }

  private fun eventSolutionClicked(position: Int) {
    viewModel.onSolutionClicked(position)
  }

  companion object
}
