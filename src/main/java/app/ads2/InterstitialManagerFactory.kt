/*
 * Creates a new InterstitialManager for the given activity and serves as the SingletonHolder
 * factory.
 */
package app.ads2

import android.app.Activity

object InterstitialManagerFactory : Function1<Activity, InterstitialManager> {
    override fun invoke(activity: Activity): InterstitialManager {
        return InterstitialManager(activity)
    }
}
