/*
 * Turns an already-inflated view into the second survey screen's binding. Four child IDs are
 * checked one after another, and each missing one throws a NullPointerException naming its
 * resource. The root is cast to ConstraintLayout and the second child to RecyclerView.
 */
package app.survey

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.FragmentSecondSurveyBinding as SecondSurveyBinding

class SecondSurveyBinder private constructor() : (View) -> SecondSurveyBinding {
  public override fun invoke(view: View): SecondSurveyBinding {
    // The elvis throw means later lookups run only once every earlier child has been found.
    val view2 = ViewBindings.findChildViewById<View>(view, 2131361894) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      view.resources.getResourceName(2131361894)
    ))
    val view3 = ViewBindings.findChildViewById<View>(view, 2131362323) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      view.resources.getResourceName(2131362323)
    ))
    val view4 = ViewBindings.findChildViewById<View>(view, 2131362476) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      view.resources.getResourceName(2131362476)
    ))
    val view5 = ViewBindings.findChildViewById<View>(view, 2131362537) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      view.resources.getResourceName(2131362537)
    ))
    // The casts throw ClassCastException if the layout holds different view types under these IDs.
    return SecondSurveyBinding(view as ConstraintLayout, view2, view3 as RecyclerView)
  }

  public companion object {
    public val instance: SecondSurveyBinder = SecondSurveyBinder()
  }
}
