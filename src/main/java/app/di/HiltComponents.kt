/*
 * Each component keeps the singleton AppComponent and its parent, and hands out a builder for the
 * next level down. Every builder is a new anonymous object whose setter must run before build, or
 * the !! on the stored value throws NullPointerException. ActivityC wires in view-model creation
 * by pairing BillingHelper's key set with a BillingHelper.Builder, and FragmentC reuses that same
 * factory. Field injection is done by hand: ActivityC fills BaseActivity and two of its subclasses
 * from AppComponent, and FragmentC fills only PaywallDialogFragment.
 */
package app.di

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.scan.PaywallDialogFragment
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import graphcomponent.GraphActivityComponent
import injection.ActivityInjector
import injection.ManageSubscriptionActivity_GeneratedInjector
import scancomponent.ScanActivityComponent
import scancomponent.ScanResultActivityComponent

/*
 * The components below the singleton AppComponent, written out the way Hilt would generate them
 * (no annotation processor runs here). Hilt's runtime reaches each one through the entry point it
 * implements: AppComponent -> ActivityRetainedC -> ActivityC -> FragmentC / ViewC ->
 * ViewWithFragmentC; view models get a BillingHelper each.
 */

/** Lives as long as the activity's view-model store (across configuration changes). */
class ActivityRetainedC(
    val component: AppComponent,
    val savedStateHandleHolder: SavedStateHandleHolder,
) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * Created on the first getActivityRetainedLifecycle call, then shared by every later call on
     * this component, so all callers see the same lifecycle object.
     */
    private val lifecycle by lazy {
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
    }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /**
     * Each call returns a fresh builder, and the ActivityC it builds gets this retained component
     * as its parent.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            this.activity = activity
            return this
        }

        // Throws NullPointerException if activity() was not called first.
        override fun build(): ActivityComponent = ActivityC(component, this@ActivityRetainedC, activity!!)
    }
}

/** One per activity instance. */
class ActivityC(
    val component: AppComponent,
    val retained: ActivityRetainedC,
    val activity: Activity,
) : ActivityComponent, GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    ActivityInjector,
    injector.ActivityInjector,
    ManageSubscriptionActivity_GeneratedInjector,
    ScanActivityComponent,
    ScanResultActivityComponent,
    GraphActivityComponent {

    /**
     * Each call creates a new factory from BillingHelper.keys() and a new BillingHelper.Builder.
     * That builder is tied to the singleton component, not to this activity component.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            BillingHelper.keys(),
            BillingHelper.Builder(component),
        )

    /** Sets the @Inject fields of the activity and of the app's activity subclasses. */
    override fun injectLocalApiHost(activity: BaseActivity) {
        // Every BaseActivity gets localRepository first. The when then adds the field of the one
        // matching subclass, and any other subclass gets nothing more. SurveyActivity's
        // appPreferences is filled by a second localRepository() call.
        activity.localRepository = component.localRepository()
        when (activity) {
            is InviteActivity -> activity.authenticationTrackingManager = component.authTracking.get()
            is SurveyActivity -> activity.appPreferences = component.localRepository()
        }
    }

    /**
     * The cast throws ClassCastException if the activity is not a BaseActivity.
     */
    override fun inject() {
        injectLocalApiHost(activity as BaseActivity)
    }

    /**
     * Runs the same injection as inject() and adds no field of its own.
     */
    override fun injectManageSubscriptionActivity() {
        injectLocalApiHost(activity as BaseActivity)
    }

    /**
     * A fresh builder per call: the fragment set on it becomes the FragmentC's fragment, and this
     * ActivityC becomes its parent.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = fragment
            return this
        }

        // Throws NullPointerException if fragment() was not called first.
        override fun build(): FragmentComponent = FragmentC(component, this@ActivityC, fragment!!)
    }

    override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
        private var view: View? = null

        override fun view(view: View): ViewComponentBuilder {
            this.view = view
            return this
        }

        // Throws NullPointerException if view() was not called first; the ViewC keeps this
        // ActivityC as its parent.
        override fun build(): ViewComponent = ViewC(component, this@ActivityC, view!!)
    }
}

/** One per fragment instance; of the app's fragments only PaywallDialogFragment has @Inject fields. */
class FragmentC(
    val component: AppComponent,
    val activityComponent: ActivityC,
    val fragment: Fragment,
) : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    Injector,
    FragmentInjector {

    /**
     * Delegates to the activity component, so fragment view models come from the same keys and
     * builder type as the activity's, with a new factory on each call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()

    /**
     * The argument is checked, not the fragment this component was built for. Any fragment other
     * than PaywallDialogFragment passes through unchanged.
     */
    override fun injectFragment(fragment: Fragment) {
        if (fragment is PaywallDialogFragment) {
            // Both values come from AppComponent providers through get(), once per injectFragment
            // call.
            fragment.freeScanCounterManager = component.scanQuota.get()
            fragment.scanTrackingManager = component.scanTrackingManager.get()
        }
    }

    /**
     * A fresh builder per call; build gives a ViewWithFragmentC whose parent is this FragmentC,
     * and it throws NullPointerException if view() was not called first.
     */
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
        object : ViewWithFragmentComponentBuilder {
            private var view: View? = null

            override fun view(view: View): ViewWithFragmentComponentBuilder {
                this.view = view
                return this
            }

            override fun build(): ViewWithFragmentComponent = ViewWithFragmentC(component, this@FragmentC, view!!)
        }
}

/** For views in an activity; none of the app's views has @Inject fields. */
class ViewC(
    val component: AppComponent,
    val activityComponent: ActivityC,
    val view: View,
) : ViewComponent, GeneratedComponent

/** For views in a fragment; none of the app's views has @Inject fields. */
class ViewWithFragmentC(
    val component: AppComponent,
    val fragmentComponent: FragmentC,
    val view: View,
) : ViewWithFragmentComponent, GeneratedComponent
