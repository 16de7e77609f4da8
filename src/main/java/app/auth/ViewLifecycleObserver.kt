package app.auth

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.ui.sheet.AppFragment
import androidx.viewbinding.ViewBinding

internal class ViewLifecycleObserver<Binding : ViewBinding>(
    private val fragment: AppFragment,
    private val bindingProperty: FragmentViewBindingProperty<*, Binding>
) : Observer<LifecycleOwner> {
    /**
     * No observer is added while loadingDialog is non-null. Otherwise each new view lifecycle gets
     * the binding property, so its ON_DESTROY clears the binding.
     */
    override fun onChanged(owner: LifecycleOwner) {
        if (fragment.loadingDialog != null) return
        owner.lifecycle.addObserver(bindingProperty)
    }
}
