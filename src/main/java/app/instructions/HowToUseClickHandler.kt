/*
 * Handles both clicks of HowToUseFragment, chosen by type: 0 goes back through the activity's back
 * dispatcher with no transition, and any other value opens a VideoFragment for the clicked
 * instruction.
 */
package app.instructions

import android.os.Bundle
import android.view.View
import app.network.applyNoTransition
import app.network.replaceFragment
import com.lanvirix.android.mathsolver.ui.more.howtouse.HowToUseActivity

class HowToUseClickHandler(
    private val owner: HowToUseFragment, private val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(context: Any?) {
        when (type) {
            0 -> {
                (context as View).let { _ ->
                    owner.activity?.onBackPressedDispatcher?.onBackPressed()
                    owner.activity?.applyNoTransition()
                }
            }
            else -> {
                // For list clicks the argument is the adapter position, used as an index into
                // owner.instructions; outside a HowToUseActivity the click does nothing.
                val position = context as Int
                val activity = owner.requireActivity()
                val howToUseActivity = activity as? HowToUseActivity
                if (howToUseActivity != null) {
                    val instruction = owner.instructions[position]
                    val fragment = VideoFragment().apply {
                        arguments = Bundle().apply {
                            // The key must match the one VideoFragment reads in onViewCreated, or
                            // the video screen shows nothing.
                            putParcelable("instruction", instruction)
                        }
                    }
                    howToUseActivity.replaceFragment(2131362091, fragment, true)
                }
            }
        }
    }
}
