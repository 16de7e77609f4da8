/*
 * Shows six subject topics in a list that allows several selections, with the continue button
 * disabled at the start. Item clicks go to TopicClickHandler with type 0, and the button's click
 * goes to LambdaFunction with code 13. Nothing in this class enables the button again.
 */
package app.survey

import android.os.Bundle
import android.view.View
import app.auth.FragmentViewBindingProperty
import app.database3.LambdaFunction
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel

class FirstSurveyFragment : AppFragment(2131558492) {
    val binding by FragmentViewBindingProperty(this, FirstSurveyBinder.instance) {}
    val topics = listOf(
        SurveyTopic.MATH, SurveyTopic.SCIENCE, SurveyTopic.LITERATURE,
        SurveyTopic.GEOGRAPHY, SurveyTopic.HISTORY, SurveyTopic.BIOLOGY
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = TopicAdapter(topics, true).apply {
            // The handler gets this fragment, so a click can reach the fragment's binding and
            // state.
            onItemClick = TopicClickHandler(0, this@FirstSurveyFragment)
        }
        binding.recyclerView.adapter = adapter
        // Without an item animator, items that are rebound after a selection redraw in place and
        // skip the default change animation.
        binding.recyclerView.itemAnimator = null

        binding.btnContinue.isEnabled = false
        binding.btnContinue.setOnClickListener { LambdaFunction(13, this).invoke(it) }
    }

    override fun getBaseViewModel(): BaseViewModel? = null

    companion object {}
}
