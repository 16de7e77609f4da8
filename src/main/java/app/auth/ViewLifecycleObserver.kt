package app.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

internal class ViewLifecycleObserver<Binding : ViewBinding>(
    private val fragment: Fragment,
    private val bindingProperty: FragmentViewBindingProperty<*, Binding>
) : Observer<LifecycleOwner?> {
    /**
     * Each new view lifecycle gets the binding property, so its ON_DESTROY clears the binding.
     */
    override fun onChanged(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(bindingProperty)
    }
}
