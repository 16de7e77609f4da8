package com.lanvirix.android.mathsolver

import android.app.Application
import app.di.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The base Hilt generates for an @HiltAndroidApp application, written out: it holds the
 * application's singleton component, which Hilt's activity and fragment managers reach through
 * the application.
 */
abstract class Hilt_MathApp : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        AppComponent(applicationContext)
    })

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager().generatedComponent()
}
