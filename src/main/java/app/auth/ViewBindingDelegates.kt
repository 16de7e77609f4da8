package app.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * `val binding by viewBinding(XBinding::bind)` in a fragment: bound to the fragment's view on first
 * read, dropped when that view is destroyed.
 */
internal fun <T : Fragment, B : ViewBinding> T.viewBinding(viewBinder: (View) -> B): FragmentViewBindingProperty<T, B> =
    FragmentViewBindingProperty(this, viewBinder) {}

/**
 * `val binding by viewBinding(XBinding::inflate)` in an activity: its root becomes the content view
 * when the activity is created, then setupViews runs.
 */
@JvmName("viewBindingInflate")
internal fun <B : ViewBinding> BaseActivity.viewBinding(viewBinder: (LayoutInflater) -> B): ActivityViewBindingProperty<B> =
    ActivityViewBindingProperty(this, viewBinder) {}

/**
 * `val binding by viewBinding(XBinding::bind)` in an activity: bound to the content view its layout
 * id set, then setupViews runs when the activity is created.
 */
internal fun <B : ViewBinding> BaseActivity.viewBinding(viewBinder: (View) -> B): ActivityViewBindingProperty<B> =
    ActivityViewBindingProperty(this, { viewBinder(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)) }) {}
