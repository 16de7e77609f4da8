/*
 * Builds the settings screen's view binding from its inflated root by looking up each required
 * child view in turn. Every lookup sits inside the block of the one before it, so the first null
 * result skips all later lookups. Control then falls out through the open blocks to the final
 * lines, which report the current value of id. A single stateless instance is exposed through the
 * companion object and handed to SettingsFragment's binding property as its binder function.
 */
package app.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentSettingBinding

/**
 * Implements the function type (View) -> FragmentSettingBinding, so the instance can be passed
 * anywhere such a function is accepted. It keeps no fields, so one instance can serve every call.
 */
class SettingBindingFunction : (View) -> FragmentSettingBinding {

    companion object {
        /**
         * Shared instance; since invoke depends only on its argument, every fragment can reuse it.
         */
        val BINDER: SettingBindingFunction = SettingBindingFunction()
    }

    // Looks up every required child view; the first missing one is reported by its resource name.
    override fun invoke(view: View): FragmentSettingBinding {
        // id always holds the value that will be reported if the next lookup fails. The first two
        // lookups use R.id constants directly while id is updated beside them.
        var id = 2131362193
        // The two ad containers and the scroll view must exist and have the cast types, but the
        // binding constructor does not take them. They are checked for presence only.
        if ((ViewBindings.findChildViewById<View>(view, R.id.adsContainerBackAdmob) as LinearLayout?) != null) {
            id = 2131362194
            if ((ViewBindings.findChildViewById<View>(view, R.id.adsContainerBackAdx) as LinearLayout?) != null) {
                id = 2131362353
                // From here on each lookup uses id itself, so the reported resource name is the id
                // that was actually searched for.
                if ((ViewBindings.findChildViewById<View>(view, id) as NestedScrollView?) != null) {
                    id = 2131362460
                    // findChildViewById searches the descendants of the root. A view found with
                    // the wrong type makes the nullable cast throw ClassCastException instead of
                    // reaching the missing-view error.
                    val textView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (textView != null) {
                        id = 2131362461
                        // Presence-only check: the result is not kept, just as with the checks at
                        // the other bare if conditions below.
                        if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                            id = 2131362478
                            // Must be an AppCompatTextView; a plain TextView under this id fails
                            // the cast.
                            val appCompatTextView =
                                ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView?
                            if (appCompatTextView != null) {
                                id = 2131362491
                                val textView3 = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                if (textView3 != null) {
                                    id = 2131362500
                                    if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                        id = 2131362511
                                        val textView5 = ViewBindings.findChildViewById<View>(view, id) as TextView?
                                        if (textView5 != null) {
                                            id = 2131362514
                                            val textView6 =
                                                ViewBindings.findChildViewById<View>(view, id) as TextView?
                                            if (textView6 != null) {
                                                id = 2131362518
                                                if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                                    id = 2131362533
                                                    val textView8 =
                                                        ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                    if (textView8 != null) {
                                                        id = 2131362538
                                                        val textView9 =
                                                            ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                        if (textView9 != null) {
                                                            id = 2131362541
                                                            val textView10 =
                                                                ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                            if (textView10 != null) {
                                                                id = 2131362548
                                                                val textView11 =
                                                                    ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                                if (textView11 != null) {
                                                                    id = 2131362563
                                                                    if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                                                        id = 2131362566
                                                                        val textView13 =
                                                                            ViewBindings.findChildViewById<View>(view, id) as TextView?
                                                                        if (textView13 != null) {
                                                                            id = 2131362575
                                                                            val appCompatTextView2 =
                                                                                ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView?
                                                                            if (appCompatTextView2 != null) {
                                                                                // The last five lookups are not cast, so any View
                                                                                // type under these ids is accepted and passed on as
                                                                                // a plain View.
                                                                                id = 2131362640
                                                                                val view2 =
                                                                                    ViewBindings.findChildViewById<View>(view, id)
                                                                                if (view2 != null) {
                                                                                    id = 2131362641
                                                                                    val view3 =
                                                                                        ViewBindings.findChildViewById<View>(view, id)
                                                                                    if (view3 != null) {
                                                                                        id = 2131362642
                                                                                        val view4 =
                                                                                            ViewBindings.findChildViewById<View>(view, id)
                                                                                        if (view4 != null) {
                                                                                            id = 2131362654
                                                                                            val view5 =
                                                                                                ViewBindings.findChildViewById<View>(view, id)
                                                                                            if (view5 != null) {
                                                                                                id = 2131362675
                                                                                                val view6 =
                                                                                                    ViewBindings.findChildViewById<View>(view, id)
                                                                                                if (view6 != null) {
                                                                                                    // Constructor arguments are positional. Swapping two
                                                                                                    // TextViews would still compile but bind the wrong
                                                                                                    // widgets, so the order must follow
                                                                                                    // FragmentSettingBinding's parameters. The root cast
                                                                                                    // throws ClassCastException if the layout's root is
                                                                                                    // not a ConstraintLayout, even after every child was
                                                                                                    // found.
                                                                                                    return FragmentSettingBinding(
                                                                                                        view as ConstraintLayout,
                                                                                                        textView,
                                                                                                        appCompatTextView,
                                                                                                        textView3,
                                                                                                        textView5,
                                                                                                        textView6,
                                                                                                        textView8,
                                                                                                        textView9,
                                                                                                        textView10,
                                                                                                        textView11,
                                                                                                        textView13,
                                                                                                        appCompatTextView2,
                                                                                                        view2,
                                                                                                        view3,
                                                                                                        view4,
                                                                                                        view5,
                                                                                                        view6
                                                                                                    )
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id then holds the last value assigned. For
        // example, if the NestedScrollView lookup fails, id keeps the value set just before it,
        // and the message names that resource. getResourceName throws Resources.NotFoundException
        // for an id it cannot resolve.
        val resourceName = view.resources.getResourceName(id)
        // Reported as NullPointerException with the resource name, so the message says which
        // required view the layout lacks.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
