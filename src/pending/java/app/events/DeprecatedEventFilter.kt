/*
 * Reads a JSON settings object of per-event rules and splits it into two collections: names of
 * events deprecated outright, and events with a list of deprecated parameters.
 * filterDeprecatedEvents then removes the outright-deprecated events from a caller's list, but
 * only while enabled is true. loadDeprecatedEvents has to run first, or there are no names to
 * match. Both methods return at once when CrashGuard reports this object disabled, and they log a
 * Throwable to CrashGuard.
 */
package app.events

import app.ads.AppSettings
import app.ads.AppSettingsStore
import app.ads.JournalMode
import app.analytics.AppEvent
import app.crash.CrashGuard
import org.json.JSONArray
import org.json.JSONObject
import timeline.ThreadPool

object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val deprecatedEvents = ArrayList<DeprecatedEvent>()
    @JvmField
    val deprecatedEventNames = HashSet<String>()

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isDisabled(this)) {
            return
        }
        try {
            // If no settings are available, the method returns and the collections keep whatever
            // they held.
            val settings: AppSettings = AppSettingsStore.fetch(ThreadPool.get(), false) ?: return
            val json = settings.json
            if (json != null && json.length > 0) {
                val settingsObject = JSONObject(json)
                deprecatedEvents.clear()
                val keys = settingsObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val eventObject: JSONObject? = settingsObject.getJSONObject(key)
                    if (eventObject != null) {
                        // For {"a":{"is_deprecated_event":true},"b":{"deprecated_param":[…]}}, "a"
                        // goes into deprecatedEventNames, and "b" becomes a DeprecatedEvent with
                        // the parsed parameters. An entry with neither key still becomes a
                        // DeprecatedEvent with an empty parameter list.
                        if (eventObject.optBoolean("is_deprecated_event")) {
                            deprecatedEventNames.add(key)
                        } else {
                            val paramsArray: JSONArray? = eventObject.optJSONArray("deprecated_param")
                            val params = ArrayList<String>()
                            val deprecatedEvent = DeprecatedEvent()
                            deprecatedEvent.name = key
                            deprecatedEvent.params = params
                            if (paramsArray != null) {
                                deprecatedEvent.params = JournalMode.parseParams(paramsArray)
                            }
                            deprecatedEvents.add(deprecatedEvent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            CrashGuard.logError(this, e)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (enabled) {
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    if (deprecatedEventNames.contains(iterator.next().name)) {
                        // Removal goes through the iterator, so the caller's list is changed in
                        // place without a ConcurrentModificationException.
                        iterator.remove()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.logError(DeprecatedEventFilter::class.java, e)
        }
    }
}
