/*
 * Hilt's view-model factory first gets a Builder, sets the SavedStateHandle and ViewModelLifecycle
 * on it, then calls build. The resulting component answers getHiltViewModelMap with one
 * SwitchingProvider per class in VIEW_MODELS, and each provider is given that class's list
 * position as its index. keys() hands the same classes to the activity's factory as the set Hilt
 * builds itself. The list order and the provider indices must therefore stay aligned: inserting a
 * class shifts the index of every class after it.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.MathApi
import app.auth2.AuthViewModel
import app.bridge.BaseBridge
import app.calculator.CalculatorViewModel
import app.chat.SolutionViewModel
import app.container.PlainFragment
import app.coroutines2.RemoteRepository
import app.devicerepo.DeviceRepository
import app.feedback.FeedbackViewModel
import app.history.BookmarkViewModel
import app.instructions.HowToUseViewModel
import app.onboarding.OnboardingViewModel
import app.paywall.PaywallViewModel
import app.scan.PaywallEventTracker
import app.scanresult.HintViewModel
import app.settings.SettingsViewModel
import app.steps.SolutionStepsViewModel
import app.ui.scan.ScanConfirmConfig
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import review.ReviewViewModel
import splash.SplashViewModel

/**
 * The view-model component, one per view model that Hilt creates: its map gives each
 * @HiltViewModel class the SwitchingProvider index that builds it.
 */
class BillingHelper(
    val component: AppComponent,
    val savedStateHandle: SavedStateHandle,
    val viewModelLifecycle: ViewModelLifecycle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** The server API behind every view model that talks to the server. */
    fun deviceRepository(): DeviceRepository =
        DeviceRepository(RemoteRepository(component.mathApi.get() as MathApi))

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
        // LinkedHashMap keeps VIEW_MODELS order. Each call builds a fresh map with fresh
        // providers, so nothing is cached between calls.
        val map = LinkedHashMap<Class<*>, Provider<ViewModel>>()
        // For example, ReviewViewModel is eighth in the list, so it is registered under index 7.
        VIEW_MODELS.forEachIndexed { index, cls -> map[cls] = SwitchingProvider<ViewModel>(component, this, index) }
        return map
    }

    /**
     * No view model uses assisted injection, so the assisted map is always empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    class Builder(private val component: AppComponent) : ViewModelComponentBuilder {
        // Both values stay null until their setter runs. Each setter overwrites the value and
        // returns the same builder for chaining.
        private var savedStateHandle: SavedStateHandle? = null
        private var viewModelLifecycle: ViewModelLifecycle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = handle
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = viewModelLifecycle
            return this
        }

        // Throws NullPointerException if either setter was never called, since the constructor
        // needs both values.
        override fun build(): ViewModelComponent = BillingHelper(component, savedStateHandle!!, viewModelLifecycle!!)
    }

    companion object {
        /** The @HiltViewModel classes, each at the index SwitchingProvider builds it under. */
        private val VIEW_MODELS: List<Class<out ViewModel>> = listOf(
            AuthViewModel::class.java,
            CalculatorViewModel::class.java,
            BookmarkViewModel::class.java,
            HowToUseViewModel::class.java,
            FeedbackViewModel::class.java,
            OnboardingViewModel::class.java,
            PaywallViewModel::class.java,
            ReviewViewModel::class.java,
            ScanConfirmConfig::class.java,
            BaseBridge::class.java,
            HintViewModel::class.java,
            PaywallEventTracker::class.java,
            PlainFragment::class.java,
            SettingsViewModel::class.java,
            SolutionViewModel::class.java,
            SplashViewModel::class.java,
            SolutionStepsViewModel::class.java,
        )

        /** Which view-model classes Hilt creates (the others fall back to the default factory). */
        fun keys(): Map<Class<*>, Boolean> {
            // Every value is true; a class absent from VIEW_MODELS is simply not a key.
            val map = LinkedHashMap<Class<*>, Boolean>()
            VIEW_MODELS.forEach { map[it] = true }
            return map
        }
    }
}
