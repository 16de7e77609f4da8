package app.survey

import android.os.Bundle
import android.view.View
import app.database3.CloseClickAction
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.extensions.ViewUtils
import app.delegates.ViewBindings

class SecondSurveyFragment : AppFragment(2131558504) {
    private val binding by ViewBindings.viewBinding(this, SecondSurveyBinder.instance)
    private val topics = listOf(
        SurveyTopic.A, SurveyTopic.B, SurveyTopic.C,
        SurveyTopic.D, SurveyTopic.F
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // multiSelect is false here, unlike the first survey. Handler tag 1 marks clicks from this
        // screen.
        val adapter = TopicAdapter(topics, false).apply {
            onItemClick = TopicClickHandler(1, this@SecondSurveyFragment)
        }

        binding.recyclerView.adapter = adapter
        // With no item animator, selection changes redraw rows without a change animation.
        binding.recyclerView.itemAnimator = null


        // Continue starts disabled every time the view is created.
        binding.btnContinue.isEnabled = false
        ViewUtils.setOnClick(binding.btnContinue, CloseClickAction(14, this))
    }

    override fun getToolbarState(): BaseViewModel? {
        return null
    }

    companion object {}
}
