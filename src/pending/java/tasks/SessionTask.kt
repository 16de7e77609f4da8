/*
 * Runs one of two jobs, chosen by the constructor that built it. Kind 0 reports a
 * first-rendered-frame event for a Surface to the player's analytics collector. Kind 1 starts,
 * extends or rolls over an app session in ActivityLifecycleTracker for an activity event at a
 * given time. The two jobs share fields, so target and payload hold different types per kind, and
 * run casts them back to match.
 */
package tasks

import android.content.Context
import android.view.Surface
import analytics.AnalyticsCollector
import app.ads.AdConfigs
import app.analytics.ActivityLifecycleTracker
import app.analytics.Session
import app.analytics.SessionLogger
import app.compat3.Notice
import events.FirstFrameEvent
import player.ComponentListener
import timeline.ThreadPool

class SessionTask: Runnable
{
    val kind: Int
    val timestamp: Long
    val target: Any
    val payload: Any?

    constructor(target: PaywallCallback, payload: Surface, timestamp: Long)
    {
        // The callback is stored in payload and the surface in target, which is the arrangement
        // run reads back.
        this.kind = 0
        this.payload = target
        this.target = payload
        this.timestamp = timestamp
    }

    constructor(timestamp: Long, context: Context, activityName: String)
    {
        this.kind = 1
        this.timestamp = timestamp
        this.payload = activityName
        this.target = context
    }

    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val target = payload as PaywallCallback
                // These casts throw ClassCastException unless the callback is both a
                // DatabaseCallback and a ComponentListener.
                val player = target.callback as DatabaseCallback
                val owner = (player as ComponentListener).player
                val collector = owner.analyticsCollector as AnalyticsCollector
                val eventTime = collector.generateEventTime()
                val output = this.target

                // The analytics event is sent for every frame, whether or not the output below
                // matches.
                collector.sendEvent(eventTime, 26, FirstFrameEvent(timestamp, eventTime, output))

                // Listeners are told only when the frame went to the current video output
                if (owner.videoOutput === output)
                {
                    owner.listeners.sendEvent(26, Notice(21))
                }
            }
            else ->
            {
                val timestamp = timestamp
                val activityName = payload as String
                val context = target as Context
                val tracker = ActivityLifecycleTracker
                
                // startTime is overwritten with each event's time at the end of run, so this holds
                // the previous event's time, not the session's start.
                val lastEventTime = tracker.currentSession?.startTime
                
                if (tracker.currentSession == null) 
                {
                    tracker.currentSession = Session(timestamp, null)
                    SessionLogger.start(activityName, tracker.currentActivityName, context)
                } 
                else if (lastEventTime != null) 
                {
                    val elapsed = timestamp - lastEventTime
                    // The timeout comes from the current ad config in seconds and defaults to 60,
                    // giving 60000 ms. A previous event at 10000 and this one at 75000 give an
                    // elapsed time of 65000, which ends the old session and starts a new one.
                    val inactivityTimeoutMs = (AdConfigs.find(ThreadPool.current())?.timeoutSeconds ?: 60) * 1000
                    
                    if (elapsed > inactivityTimeoutMs) 
                    {
                        SessionLogger.end(activityName, tracker.currentSession, tracker.currentActivityName)
                        SessionLogger.start(activityName, tracker.currentActivityName, context)
                        tracker.currentSession = Session(timestamp, null)
                    } 
                    else if (elapsed > 1000) 
                    {
                        tracker.currentSession?.let { it.eventCount++ }
                    }
                }

                // This runs on every path, so the next event measures its gap from this one. Flush
                // then acts on whichever session is current.
                tracker.currentSession?.startTime = timestamp
                tracker.currentSession?.flush()
            }
        }
    }
}
