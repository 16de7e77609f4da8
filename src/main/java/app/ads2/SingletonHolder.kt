package app.ads2

import android.app.Activity

/**
 * The one manager of a kind for the app (ads, billing), built by creator from the first activity
 * that asks for it.
 */
open class SingletonHolder<T : Any>(private val creator: (Activity) -> T) {
    @Volatile
    private var instance: T? = null

    open fun getInstance(activity: Activity): T =
        instance ?: synchronized(this) { instance ?: creator(activity).also { instance = it } }

    operator fun get(activity: Activity): T = getInstance(activity)
}
