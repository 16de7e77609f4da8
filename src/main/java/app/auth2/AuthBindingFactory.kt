/*
 * Inflates the auth activity layout with no parent and wraps its root, which must be a
 * FrameLayout, in ActivityAuthBinding; a null inflate result throws NullPointerException naming
 * rootView, and a shared INSTANCE serves all callers.
 */
package app.auth2

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityAuthBinding

class AuthBindingFactory : Function1<LayoutInflater, ActivityAuthBinding> {

    override fun invoke(layoutInflater: LayoutInflater): ActivityAuthBinding {
        val frame = R.layout.activity_auth
        val inflated = layoutInflater.inflate(frame, null, false)
        if (inflated == null) throw NullPointerException("rootView")
        val container: FrameLayout = inflated as FrameLayout
        return ActivityAuthBinding(container, container, 0)
    }

    companion object {
        val INSTANCE: AuthBindingFactory = AuthBindingFactory()
    }
}
