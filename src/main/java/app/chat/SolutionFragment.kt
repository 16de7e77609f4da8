/*
 * Shows a math question and its step-by-step solution, and switches the screen between loading,
 * solution and error states. If the arguments or an earlier view already hold a MathResult, the
 * question and the solution are shown at once. Otherwise the screen shows the loading state, may
 * open a rating dialog, and starts a request coroutine that later calls showSolution or showError.
 * The fields mathResult and hasBookmark outlive the view and are updated by onStepsResult, which
 * can also fetch another method and add its steps to the list. Each show method starts a shared
 * transition and then scrolls to the bottom.
 */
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
import app.ui2.reloadLottie
import app.util.gone
import app.util.onClick
import app.util.viewBinding
import app.util.visible
import app.model.MathResult
import app.model.SubCategory
import app.model.Subject
import app.models.Course
import app.models.CourseLookup
import app.models.SubjectLookup
import app.models.Topic
import app.ui2.ErrorResult
import app.ui2.SuccessResult
import data.network.response.BaseResponse
import review.UserRatingFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentSolutionBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class SolutionFragment : HiltFragmentBase() {

  val binding by viewBinding(FragmentSolutionBinding::bind)

  val viewModel: SolutionViewModel by viewModels()

  // The arguments as SolutionActivity puts them and ResultArgumentGetter reads them.
  val fileUri: Uri? by lazy { ResultArgumentGetter(this, 0)() as Uri? }
  val latexText: String? by lazy { ResultArgumentGetter(this, 1)() as String? }
  /**
   * The cast to a non-null String throws if the argument is null, and that happens when
   * showFileQuestion first reads value.
   */
  val question: Lazy<String> = lazy { ResultArgumentGetter(this, 2)() as String }
  // A solution reopened from history cannot be redone.
  val hideRedo: Boolean by lazy { ResultArgumentGetter(this, 3)() as Boolean }
  // A redo is sent as a retry and does not ask for a rating again.
  private val isRedo: Boolean by lazy { ResultArgumentGetter(this, 4)() as Boolean }

  /**
   * One instance is shared by all three show methods.
   */
  private val transition by lazy { AutoTransition() }

  /**
   * Assigned at the start of onViewCreated; showSolution uses it, so calling showSolution before
   * that throws UninitializedPropertyAccessException.
   */
  private lateinit var adapter: StepAdapter
  /**
   * Kept on the fragment rather than the view, so it survives view recreation, and onStepsResult
   * updates it with copies.
   */
  var mathResult: MathResult? = null
  /**
   * Follows mathResult.hasBookmark; showSolution and onStepsResult set it.
   */
  var hasBookmark: Boolean = false

  /**
   * Both defaults are replaced in either branch of onViewCreated.
   */
  var subjectKind: Course = Course.Homework
  var subCategoryKind: Topic = Topic.Unknow

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Each row click passes its adapter position to eventSolutionClicked.
    adapter = StepAdapter(::eventSolutionClicked)
    binding.rcvSolution.adapter = adapter

    // A result already loaded is kept when the view comes back (from the steps screen). On API 33
    // and later the typed getParcelable is used; older releases fall back to the deprecated call
    // with a safe cast, so a value of another type becomes null.
    val mathResult = this.mathResult ?: arguments?.let { args ->
      when {
        Build.VERSION.SDK_INT >= 33 ->
          args.getParcelable("math_result", MathResult::class.java)

        else ->
          @Suppress("DEPRECATION")
          args.getParcelable<Parcelable>("math_result") as? MathResult
      }
    }

    // Stored so that a recreated view takes the non-null branch and skips a second request.
    this.mathResult = mathResult

    when (mathResult) {
      null -> {
        // With no arguments, getSubjectBy receives null; with arguments but no key, getInt returns
        // 0.
        val subject =
          Subject.getSubjectBy(arguments?.getInt("subject_ordinal"))
        val subCategory =
          SubCategory.getSubCategory(arguments?.getInt("subject_sub_category_ordinal"))

        // The mapping goes by ordinal, so the order of the Subject and SubCategory entries decides
        // which Course and Topic are chosen.
        this.subjectKind = CourseLookup.of(subject.ordinal)
        this.subCategoryKind = SubjectLookup.of(subCategory.ordinal)

        // A file takes priority over LaTeX; if both are null, no question view is set up.
        if (fileUri != null) binding.showFileQuestion(fileUri)
        else if (latexText != null) binding.showLatexQuestion(latexText)

        // Loading is shown before the request starts, so the request's result replaces this state.
        showLoading(binding)

        lifecycleScope.launch { reloadLottie(binding.dotWaiting, true, "waiting.lottie") }

        // The rating dialog opens only when this is not a redo.
        if (!isRedo) {
          UserRatingFragment().show(childFragmentManager, UserRatingFragment::class.java.simpleName)
        }

        // The result arrives through OwnerActionHandler, which shows the solution or the error.
        lifecycleScope.launch(block = ScanRequestCoroutine(this, isRedo))
      }

      else -> {
        // A saved result carries its own subject, and its sub category is looked up within that
        // subject.
        val subject = Subject.getSubjectBy(mathResult.subject)

        val subCategory =
          SubCategory.getSubCategoryBy(subject.ordinal, mathResult.subCategory)

        this.subjectKind = CourseLookup.of(subject.ordinal)
        this.subCategoryKind = SubjectLookup.of(subCategory.ordinal)

        // The scan is stored as a string and parsed back into a Uri for Glide.
        if (mathResult.fileScan != null) binding.showFileQuestion(Uri.parse(mathResult.fileScan))
        else if (mathResult.latex != null) binding.showLatexQuestion(mathResult.latex)

        // No request and no rating dialog on this path.
        showSolution(binding, mathResult)
      }
    }

    binding.apply {
      // Each button gets the same handler type, and the index from 0 to 4 selects its action.
      imgClose.onClick(OwnerActionHandler(this@SolutionFragment, 0))
      tvRedo.onClick(OwnerActionHandler(this@SolutionFragment, 1))
      tvRetake.onClick(OwnerActionHandler(this@SolutionFragment, 2))
      tvGraph.onClick(OwnerActionHandler(this@SolutionFragment, 3))
      tvAskTutor.onClick(OwnerActionHandler(this@SolutionFragment, 4))
    }

    // Mirrors the view model's thinking text into the label while the view's lifecycleScope is active.
    viewModel.thinkingText
      .onEach(ThinkingTextUpdater(this))
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun getBaseViewModel(): BaseViewModel {
    return viewModel
  }

  /**
   * Hides the action bar and the redo button along with the steps, leaving only the question and
   * the error group.
   */
  fun showError(binding: FragmentSolutionBinding) = with(binding) {
    // Animates the visibility changes below; scrollToBottom then ends the transition at once.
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

  fun showSolution(binding: FragmentSolutionBinding, mathResult: MathResult?) = with(binding) {
    TransitionManager.beginDelayedTransition(binding.viewContainer, transition)

    tvThinking.gone()
    viewGroupError.gone()
    viewGroupLoading.gone()
    scrollViewAction.visible()
    rcvSolution.visible()
    viewHasSolutionFooter.visible()

    // A null result resets the flag to false.
    hasBookmark = mathResult?.hasBookmark ?: false

    // toList builds a new list on every call; a null result or a null resultSolved submits null.
    adapter.submitList(mathResult?.resultSolved?.toList())

    when {
      // A null result counts as not drawable, so the graph button is hidden.
      mathResult?.isGraphDrawable == true -> tvGraph.visible()
      else -> tvGraph.gone()
    }

    when {
      hideRedo -> tvRedo.gone()
      else -> tvRedo.visible()
    }

    scrollToBottom()
  }

  /**
   * tvThinking is not touched here, so the thinking label keeps whatever visibility it had.
   */
  fun showLoading(binding: FragmentSolutionBinding) = with(binding) {
    TransitionManager.beginDelayedTransition(binding.viewContainer, transition)

    tvRedo.gone()
    scrollViewAction.gone()
    rcvSolution.gone()
    viewHasSolutionFooter.gone()
    viewGroupError.gone()
    viewGroupLoading.visible()

    scrollToBottom()
  }

  /**
   * Shows the scanned image with a category line and the question text, and hides the LaTeX view.
   */
  private fun FragmentSolutionBinding.showFileQuestion(uri: Uri?) {
    wvMathLatex.gone()
    viewGroupQuestion.visible()
    imgMath.visible()

    val context = requireContext()
    // With DiskCacheStrategy.NONE, the image is decoded from the Uri again on each load instead of
    // being read from a disk copy.
    Glide.with(context).load(uri)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .fitCenter()
      .into(binding.imgMath)

    // Read from the arguments, not from mathResult, even when a saved result is being shown.
    val subject =
      Subject.getSubjectBy(arguments?.getInt("subject_ordinal"))
    val subCategory =
      SubCategory.getSubCategory(arguments?.getInt("subject_sub_category_ordinal"))

    // If the subject has a title and the sub category has -1, the line holds one formatted title;
    // if both have titles, the two formatted titles are joined by one space.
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

    // An empty question hides the label rather than showing a blank line.
    if (question.value.isEmpty()) {
      tvMathQuestion.gone()
    } else {
      tvMathQuestion.visible()
      tvMathQuestion.text = question.value
    }
  }

  private fun FragmentSolutionBinding.showLatexQuestion(latex: String?) {
    viewGroupQuestion.gone()
    imgMath.gone()
    wvMathLatex.visible()

    // A null formula is shown as an empty one.
    binding.wvMathLatex.formula = latex ?: ""
  }

  // Finishes running transitions on the content so the scroll lands on the final layout.
  private fun scrollToBottom() {
    val root = binding.viewContainer
    TransitionManager.endTransitions(root)
    binding.scrollView.scrollToBottom()
  }

  /**
   * Opens the steps screen at the clicked step.
   */
  private fun eventSolutionClicked(position: Int) {
    StepsResultOpener(this)(position)
  }

  /**
   * The steps screen reports back under "steps_request": its bookmark and helpful state.
   */
  fun onStepsResult(requestKey: String, result: Bundle) {
    // The key's spelling must match the one the steps screen writes.
    if (result.containsKey("has_Bookmark")) {
      hasBookmark = result.getBoolean("has_Bookmark")
      // The copy keeps the saved result in step, so a recreated view shows the new bookmark state.
      mathResult = mathResult?.copy(hasBookmark = hasBookmark)
    }
    // The value is read untyped and cast to Boolean?, so a stored null clears isHelpful.
    if (result.containsKey("has_helpful")) {
      @Suppress("DEPRECATION")
      mathResult = mathResult?.copy(isHelpful = result.get("has_helpful") as Boolean?)
    }
    // "Try other method": the server adds a method, which joins the list.
    val id = mathResult?.id
    // Without a result id, no request is sent.
    if (result.containsKey("has_try_other_method") && id != null) {
      viewModel.repository.solveAlternativeMethod(viewModel.deviceId, id, result.getString("has_try_other_method"))
        .onEach { reply ->
          val other = ((reply as? SuccessResult<*>)?.value as? BaseResponse<*>)?.data as? MathResult
          if (other != null) {
            // The new steps go after the existing ones: 3 steps plus 2 from the other method give
            // 5, and the whole list is shown again.
            mathResult = mathResult?.copy(resultSolved = ArrayList(mathResult?.resultSolved.orEmpty() + other.resultSolved.orEmpty()))
            showSolution(binding, mathResult)
          } else if (reply is ErrorResult) showMessage(binding.root, reply.error.message)
        }
        .launchIn(lifecycleScope)
    }
  }

  companion object
}
