/*
 * Inflates the survey activity's layout and binds its three required children. They are a
 * TabLayout, an AppCompatTextView and a ViewPager2. A missing child throws a NullPointerException
 * with its resource name, and a wrong type throws ClassCastException. The caller must set the
 * returned root as the activity's content view itself.
 */
package app.survey

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.ActivitySurveyBinding as SurveyActivityBinding

class SurveyActivityBinder private constructor() : (LayoutInflater) -> SurveyActivityBinding {
  public override fun invoke(layoutInflater: LayoutInflater): SurveyActivityBinding {
    // With a null parent and attachToRoot false, the root is returned detached. Its layout params
    // are not resolved against any container until it is attached.
    val inflate = layoutInflater.inflate(2131558439, null, false)
    val view = ViewBindings.findChildViewById<View>(inflate, 2131362407) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      inflate.resources.getResourceName(2131362407)
    ))
    val view2 = ViewBindings.findChildViewById<View>(inflate, 2131362550) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      inflate.resources.getResourceName(2131362550)
    ))
    val view3 = ViewBindings.findChildViewById<View>(inflate, 2131362653) ?: throw NullPointerException(
        "Missing required view with ID: ".plus(
      inflate.resources.getResourceName(2131362653)
    ))
    // The cast order follows the constructor's parameter order. Swapping IDs here would cause a
    // ClassCastException at runtime, not a compile error.
    return SurveyActivityBinding(inflate as ConstraintLayout, view as TabLayout,
        view2 as AppCompatTextView, view3 as ViewPager2)
  }

  public companion object {
    /**
     * The private constructor makes this the only instance.
     */
    public val instance: SurveyActivityBinder = SurveyActivityBinder()
  }
}
