/*
 * Turns an inflated solution-screen root into a FragmentSolutionBinding by looking up 32 views
 * under it by resource id, each lookup nested inside the success of the one before, so they run in
 * a fixed order and stop at the first miss. The local id holds the id of the lookup in progress;
 * after a miss, control drops out of every nesting level to the end of invoke, which turns that id
 * into a resource name and throws. Only a walk where every lookup succeeds reaches the constructor
 * call, after the root itself is cast to ConstraintLayout. The object keeps no state between
 * calls.
 */
package app.chat

import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.lanvirix.android.mathsolver.ui.widget.AutoScrollView
import com.lanvirix.android.mathsolver.ui.widget.MathStepView
import com.lottiefiles.welverio.core.widget.WelveRioAnimation
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.databinding.FragmentSolutionBinding

/**
 * The binding's bind(View) as a function object, so other code can pass it wherever a (View) ->
 * FragmentSolutionBinding function is expected.
 */
object SolutionViewBinder : (View) -> FragmentSolutionBinding {

    /**
     * Returns a binding built from the views found under view, or throws; it never returns null.
     * view must be the layout root: ViewBindings.findChildViewById returns null when its root is
     * not a ViewGroup, so any other view fails at the first id. To require another view, add an id
     * assignment and a lookup at the matching depth, keep the id update before the lookup, and
     * pass the result to the constructor in its parameter order.
     */
    override fun invoke(view: View): FragmentSolutionBinding {
        // Holds the id being looked up, so a missing view is reported by its resource name.
        var id = 2131361932
        // The first of seven lookups whose result is only tested for null and then dropped: the
        // layout must contain this view, yet the binding gets no reference to it. The cast is to a
        // nullable type, so a null result reaches the test, but a view that exists with this id
        // and is not a ConstraintLayout makes the cast throw ClassCastException, which escapes
        // invoke without the missing-view message.
        if ((ViewBindings.findChildViewById<View>(view, 2131361932) as ConstraintLayout?) != null) {
            // Each level sets id before its own lookup, never after, so a failed test leaves id
            // naming the missing view. Example: if the first two lookups succeed and the third
            // returns null, control leaves the nesting with id equal to the third value assigned,
            // and the exception reports that resource.
            id = 2131361956
            if ((ViewBindings.findChildViewById<View>(view, 2131361956) as ConstraintLayout?) != null) {
                id = 2131361990
                // Kept in a val because it is passed to the constructor; every stored lookup is
                // passed in the order it was found, after the root.
                val lottieAnimation = ViewBindings.findChildViewById<View>(view, 2131361990) as WelveRioAnimation?
                if (lottieAnimation != null) {
                    id = 2131362133
                    val imageView1 = ViewBindings.findChildViewById<View>(view, 2131362133) as AppCompatImageView?
                    if (imageView1 != null) {
                        id = 2131362139
                        // Presence-only, like the first two checks: failing here reports this id,
                        // but success adds nothing to the binding.
                        if ((ViewBindings.findChildViewById<View>(view, 2131362139) as AppCompatImageView?) != null) {
                            id = 2131362151
                            val imageView2 = ViewBindings.findChildViewById<View>(view, 2131362151) as AppCompatImageView?
                            if (imageView2 != null) {
                                id = 2131362326
                                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362326) as RecyclerView?
                                if (recyclerView != null) {
                                    id = 2131362353
                                    // Each typed lookup narrows to its declared widget class and
                                    // the binding takes these exact types, so changing a widget's
                                    // class in the layout means changing the cast here too.
                                    val scrollView = ViewBindings.findChildViewById<View>(view, 2131362353) as AutoScrollView?
                                    if (scrollView != null) {
                                        id = 2131362354
                                        val horizontalScrollView =
                                            ViewBindings.findChildViewById<View>(view, 2131362354) as HorizontalScrollView?
                                        if (horizontalScrollView != null) {
                                            id = 2131362467
                                            val textView1 =
                                                ViewBindings.findChildViewById<View>(view, 2131362467) as AppCompatTextView?
                                            if (textView1 != null) {
                                                id = 2131362498
                                                // Presence-only: required to exist, not passed on.
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362498) as AppCompatTextView?) != null) {
                                                    id = 2131362505
                                                    val textView2 =
                                                        ViewBindings.findChildViewById<View>(view, 2131362505) as AppCompatTextView?
                                                    if (textView2 != null) {
                                                        id = 2131362512
                                                        // This check and the next are both presence-only;
                                                        // either one missing stops the walk with its own id.
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131362512) as AppCompatTextView?) != null) {
                                                            id = 2131362513
                                                            if ((ViewBindings.findChildViewById<View>(view, 2131362513) as AppCompatTextView?) != null) {
                                                                id = 2131362515
                                                                val textView3 =
                                                                    ViewBindings.findChildViewById<View>(view, 2131362515) as AppCompatTextView?
                                                                if (textView3 != null) {
                                                                    id = 2131362516
                                                                    val textView4 =
                                                                        ViewBindings.findChildViewById<View>(view, 2131362516) as AppCompatTextView?
                                                                    if (textView4 != null) {
                                                                        id = 2131362540
                                                                        val textView5 =
                                                                            ViewBindings.findChildViewById<View>(view, 2131362540) as AppCompatTextView?
                                                                        if (textView5 != null) {
                                                                            id = 2131362544
                                                                            val textView6 =
                                                                                ViewBindings.findChildViewById<View>(view, 2131362544) as AppCompatTextView?
                                                                            if (textView6 != null) {
                                                                                id = 2131362570
                                                                                val tvThinking =
                                                                                    ViewBindings.findChildViewById<View>(view, 2131362570) as AppCompatTextView?
                                                                                if (tvThinking != null) {
                                                                                    id = 2131362575
                                                                                    // The last presence-only check; every lookup after
                                                                                    // it is kept.
                                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131362575) as AppCompatTextView?) != null) {
                                                                                        id = 2131362614
                                                                                        // Looked up as a plain View with no cast, so
                                                                                        // whatever widget carries this id is accepted and
                                                                                        // only its absence stops the walk. The lookups for
                                                                                        // view2 to view8 below are untyped in the same way.
                                                                                        val view1: View? =
                                                                                            ViewBindings.findChildViewById<View>(view, 2131362614)
                                                                                        if (view1 != null) {
                                                                                            id = 2131362625
                                                                                            // Group is a ConstraintLayout helper that refers to
                                                                                            // other views by id rather than holding them as
                                                                                            // children, yet it is found by id like any other
                                                                                            // view; anything else with this id makes the cast
                                                                                            // throw.
                                                                                            val group1 =
                                                                                                ViewBindings.findChildViewById<View>(view, 2131362625) as Group?
                                                                                            if (group1 != null) {
                                                                                                id = 2131362627
                                                                                                val group2 =
                                                                                                    ViewBindings.findChildViewById<View>(view, 2131362627) as Group?
                                                                                                if (group2 != null) {
                                                                                                    id = 2131362628
                                                                                                    val group3 =
                                                                                                        ViewBindings.findChildViewById<View>(view, 2131362628) as Group?
                                                                                                    if (group3 != null) {
                                                                                                        id = 2131362634
                                                                                                        val view2: View? =
                                                                                                            ViewBindings.findChildViewById<View>(view, 2131362634)
                                                                                                        if (view2 != null) {
                                                                                                            id = 2131362644
                                                                                                            val view3: View? =
                                                                                                                ViewBindings.findChildViewById<View>(view, 2131362644)
                                                                                                            if (view3 != null) {
                                                                                                                id = 2131362645
                                                                                                                val view4: View? =
                                                                                                                    ViewBindings.findChildViewById<View>(view, 2131362645)
                                                                                                                if (view4 != null) {
                                                                                                                    id = 2131362647
                                                                                                                    val view5: View? =
                                                                                                                        ViewBindings.findChildViewById<View>(view, 2131362647)
                                                                                                                    if (view5 != null) {
                                                                                                                        id = 2131362648
                                                                                                                        val view6: View? =
                                                                                                                            ViewBindings.findChildViewById<View>(view, 2131362648)
                                                                                                                        if (view6 != null) {
                                                                                                                            id = 2131362649
                                                                                                                            val view7: View? =
                                                                                                                                ViewBindings.findChildViewById<View>(view, 2131362649)
                                                                                                                            if (view7 != null) {
                                                                                                                                id = 2131362650
                                                                                                                                val view8: View? =
                                                                                                                                    ViewBindings.findChildViewById<View>(view, 2131362650)
                                                                                                                                if (view8 != null) {
                                                                                                                                    // The root is cast only after every lookup but the
                                                                                                                                    // last has succeeded. A root that is not a
                                                                                                                                    // ConstraintLayout throws ClassCastException here;
                                                                                                                                    // id still holds view8's value, but the
                                                                                                                                    // resource-name path is not taken, so that value is
                                                                                                                                    // not reported.
                                                                                                                                    val rootView =
                                                                                                                                        view as ConstraintLayout
                                                                                                                                    // The final lookup; finding it is the only way
                                                                                                                                    // invoke reaches its return.
                                                                                                                                    id = 2131362705
                                                                                                                                    val mathView =
                                                                                                                                        ViewBindings.findChildViewById<View>(view, 2131362705) as MathStepView?
                                                                                                                                    if (mathView != null) {
                                                                                                                                        // Takes 27 arguments: the root, 24 of the kept views
                                                                                                                                        // in the order found, the root again, then mathView;
                                                                                                                                        // the seven presence-only views do not appear. The
                                                                                                                                        // order must match the constructor's parameters, and
                                                                                                                                        // since many share a type (seven AppCompatTextView,
                                                                                                                                        // eight View, three Group), swapping two of the same
                                                                                                                                        // type would still compile and bind the wrong views.
                                                                                                                                        return FragmentSolutionBinding(
                                                                                                                                            rootView,
                                                                                                                                            lottieAnimation,
                                                                                                                                            imageView1,
                                                                                                                                            imageView2,
                                                                                                                                            recyclerView,
                                                                                                                                            scrollView,
                                                                                                                                            horizontalScrollView,
                                                                                                                                            textView1,
                                                                                                                                            textView2,
                                                                                                                                            textView3,
                                                                                                                                            textView4,
                                                                                                                                            textView5,
                                                                                                                                            textView6,
                                                                                                                                            tvThinking,
                                                                                                                                            view1,
                                                                                                                                            group1,
                                                                                                                                            group2,
                                                                                                                                            group3,
                                                                                                                                            view2,
                                                                                                                                            view3,
                                                                                                                                            view4,
                                                                                                                                            view5,
                                                                                                                                            view6,
                                                                                                                                            view7,
                                                                                                                                            view8,
                                                                                                                                            rootView,
                                                                                                                                            mathView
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nesting after a null lookup, so id names the missing
        // view. getResourceName gives the package:type/entry form, and it throws
        // Resources.NotFoundException if id is not a known resource, in which case that exception
        // replaces the one below.
        val resourceName: String = view.resources.getResourceName(id)
        // A missing view surfaces as NullPointerException, while a view of the wrong type surfaces
        // as ClassCastException from its cast, so catching only this type does not cover both.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
