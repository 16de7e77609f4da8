/*
 * Hosts one SolutionFragment: it copies the solve request from the launching intent (LaTeX text,
 * image uri, a MathResult, a message, subject ordinals and history and redo flags) into the
 * fragment's arguments. It then places the fragment in R.id.fragment and routes Back to finish().
 */
package com.lanvirix.android.mathsolver.ui.solution

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.lanvirix.android.mathsolver.databinding.ActivityContainerBinding
import app.model.MathResult
import app.chat.SolutionFragment
import app.util.applyWindowInsets
import app.util.viewBinding

@AndroidEntryPoint
class SolutionActivity : BaseActivity(
    R.layout.activity_container,
) {

    private val binding: ActivityContainerBinding by viewBinding(ActivityContainerBinding::bind)

    override val containerLayout: FrameLayout
        get() = binding.viewAds

    override fun setupViews() {
        binding.viewAds.applyWindowInsets(isBottom = true)

        val latex = intent.getStringExtra("latex")
        // API 33 and later use the typed getter, and older versions use the untyped one with a
        // safe cast, so a missing or wrongly typed extra gives null in both branches.
        val stepsFromChat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("math_result", MathResult::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("math_result") as? MathResult
        }
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("uri", Uri::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("uri") as? Uri
        }
        val message = intent.getStringExtra("message")
        // Missing ordinals fall back to 0 and missing flags to false; two keys change on the way,
        // subject_category_ordinal to subject_ordinal and from_history to is_from_history.
        val subjectOrdinal = intent.getIntExtra("subject_category_ordinal", 0)
        val subSubjectOrdinal = intent.getIntExtra("subject_sub_category_ordinal", 0)
        val isFromHistory = intent.getBooleanExtra("from_history", false)
        val isRedo = intent.getBooleanExtra("is_redo", false)

        val fragment = SolutionFragment()
        fragment.arguments = Bundle().apply {
            putString("latex", latex)
            putParcelable("uri", uri)
            putParcelable("math_result", stepsFromChat)
            putString("message", message)
            putInt("subject_ordinal", subjectOrdinal)
            putInt("subject_sub_category_ordinal", subSubjectOrdinal)
            putBoolean("is_from_history", isFromHistory)
            putBoolean("is_redo", isRedo)
        }


        // replace rather than add leaves only this fragment in the container, and no back-stack
        // entry is recorded.
        supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment).commit()
        // Back finishes the whole activity instead of popping anything inside it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

}
