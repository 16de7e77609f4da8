/*
 * Builds a fresh AppOpenManager for an activity and serves as the SingletonHolder factory.
 */
package app.ads2

import android.app.Activity

object AppOpenManagerFactory : Function1<Activity, AppOpenManager> {
    override fun invoke(activity: Activity): AppOpenManager {
        return AppOpenManager(activity)
    }
}
