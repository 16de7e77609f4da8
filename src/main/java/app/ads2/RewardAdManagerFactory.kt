/*
 * Creates a new RewardAdManager for the given activity and serves as the SingletonHolder factory.
 */
package app.ads2

import android.app.Activity

object RewardAdManagerFactory : Function1<Activity, RewardAdManager> {
    override fun invoke(activity: Activity): RewardAdManager {
        return RewardAdManager(activity)
    }
}
