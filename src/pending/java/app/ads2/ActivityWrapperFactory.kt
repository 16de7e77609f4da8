/*
 * Creates a new SolutionObserver from each activity it is invoked with.
 */
package app.ads2

import android.app.Activity

object ActivityWrapperFactory : Function1<Activity, SolutionObserver> {
    override fun invoke(activity: Activity): SolutionObserver {
        return SolutionObserver(activity)
    }
}
