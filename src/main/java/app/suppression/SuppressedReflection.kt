/*
 * Looks up Throwable's addSuppressed(Throwable) and getSuppressed methods by reflection once, when
 * the companion is initialized. Either one stays null if the running Throwable class lacks it, so
 * callers must check for null.
 */
package app.suppression

import java.lang.reflect.Method

internal class SuppressedReflection {
    companion object {
        val instance = SuppressedReflection()
        val addSuppressedMethod: Method?
        private val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed"
                        && it.parameterTypes.size == 1
                        && it.parameterTypes[0] == Throwable::class.java
            }
            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }
    }
}
