/*
 * Shows five lettered topics in a single-choice list, with the continue button disabled at the
 * start. Item clicks go to TopicClickHandler with type 1 and the button to LambdaFunction with
 * code 14. This is the same wiring as the first survey screen, but with different topics and the
 * multi-select flag off.
 */
package app.survey

import android.os.Bundle
import android.view.View
import app.auth.FragmentViewBindingProperty
import app.database3.LambdaFunction
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel

class SecondSurveyFragment : AppFragment(2131558504) {
    val binding by FragmentViewBindingProperty(this, SecondSurveyBinder.instance) {}
    private val topics = listOf(
        SurveyTopic.A, SurveyTopic.B, SurveyTopic.C,
        SurveyTopic.D, SurveyTopic.F
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The false flag sets the adapter to single choice, which separates this screen from the
        // first one.
        val adapter = TopicAdapter(topics, false).apply {
            onItemClick = TopicClickHandler(1, this@SecondSurveyFragment)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null


        binding.btnContinue.isEnabled = false
        binding.btnContinue.setOnClickListener { LambdaFunction(14, this).invoke(it) }
    }

    override fun getBaseViewModel(): BaseViewModel? {
        return null
    }

    companion object {}
}
