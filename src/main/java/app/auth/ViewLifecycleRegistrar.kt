/*
 * On the fragment's ON_CREATE, starts observing its view lifecycle owner LiveData with the
 * fragment as owner. Through ViewLifecycleObserver, each view created afterward gets the binding
 * property as an observer.
 */
package app.auth

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

internal class ViewLifecycleRegistrar<Binding : ViewBinding>(
    private val fragment: Fragment,
    private val bindingProperty: FragmentViewBindingProperty<*, Binding>
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(
            fragment,
            ViewLifecycleObserver(
                fragment,
                bindingProperty
            )
        )
    }
}
