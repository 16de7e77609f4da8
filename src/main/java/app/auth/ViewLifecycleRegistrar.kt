package app.auth

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.sheet.AppFragment
import androidx.viewbinding.ViewBinding

internal class ViewLifecycleRegistrar<Binding : ViewBinding>(
    private val fragment: AppFragment,
    private val bindingProperty: FragmentViewBindingProperty<*, Binding>
) : DefaultLifecycleObserver {
    /**
     * From here on, every new view lifecycle owner goes to ViewLifecycleObserver, observed for as
     * long as the fragment lives.
     */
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
