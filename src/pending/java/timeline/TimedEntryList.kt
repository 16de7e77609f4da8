package timeline

import collect.EmptySegments
import collect.Segment
import com.google.android.gms.internal.ads.fx
import cues.TimedEntry
import provider.Provider
import registry.ProviderEntry
import text.Resettable
import transcode.AssignableEntry
import util.checkArgument
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

/** Marks an unset start or end time. */
private const val TIME_UNSET = -9223372036854775807L

/**
 * Each method casts entries to one kind: TimedEntry, String, AssignableEntry or ProviderEntry. A
 * list must only hold what its methods cast to.
 */
class TimedEntryList(val entries: ArrayList<Any?>) : TimedIndex, Resettable {

    constructor() : this(ArrayList())

    constructor(variant: Int) : this(ArrayList())

    /**
     * Returns the next time after [time] at which the active entry changes, or [Long.MIN_VALUE] if there is none.
     */
    override fun getAdjustedTime(time: Long): Long {
        if (entries.isEmpty()) {
            return Long.MIN_VALUE
        }

        // Before the first entry, the next change is its start.
        val first: TimedEntry = entries[0] as TimedEntry
        if (time < first.startTime) {
            return first.startTime
        }

        // Otherwise the next change is the previous entry's end if it lies before the next start.
        for (i in 1..<entries.size) {
            val entry = entries[i] as TimedEntry
            if (time < entry.startTime) {
                val entryEndTime = (entries[i - 1] as TimedEntry).endTime
                // With entries [0,100) and [200,…) and time 50, this returns 100. An unset end, or
                // one at or past the next start, yields the next start instead.
                if (entryEndTime != TIME_UNSET && entryEndTime in (time + 1)..<entry.startTime) {
                    return entryEndTime
                }
                return entry.startTime
            }
        }

        // After the last start, only the last entry's end remains.
        val last = fx.J(entries) as TimedEntry
        val lastEntryEndTime = last.endTime
        if (lastEntryEndTime != TIME_UNSET && time < lastEntryEndTime) {
            return lastEntryEndTime
        }

        return Long.MIN_VALUE
    }

    /** Inserts [entry] ordered by start time and returns whether it is active at [endTime]. */
    override fun add(entry: TimedEntry, endTime: Long): Boolean {
        val startTime = entry.startTime
        checkArgument(startTime != TIME_UNSET)

        // True if the entry covers endTime. Any entry starting later but at or before endTime
        // overrides it and clears this.
        var isRemoved =
            startTime <= endTime && (entry.endTime == TIME_UNSET || endTime < entry.endTime)
        // Insert after the last entry that starts no later than this one.
        var i: Int = entries.size - 1
        while (i >= 0) {
            // Equal start times go after the existing entries, so ties keep insertion order.
            if (startTime >= (entries[i] as TimedEntry).startTime) {
                entries.add(i + 1, entry)
                return isRemoved
            }
            if ((entries[i] as TimedEntry).startTime <= endTime) {
                isRemoved = false
            }
            i--
        }
        entries.add(0, entry)
        return isRemoved
    }

    /** Returns the content of the entry active at [time], or an empty one if none is. */
    override fun getSegment(time: Long): Segment {
        val index = this.indexOfTime(time)
        if (index == 0) {
            return EmptySegments.FAILING_SEGMENT // No entry starts at or before time.
        }
        // index - 1 is the latest entry starting at or before time.
        val entry = entries[index - 1] as TimedEntry
        val entryEndTime = entry.endTime
        return if (entryEndTime != TIME_UNSET && time >= entryEndTime) {
            EmptySegments.FAILING_SEGMENT // The latest started entry has already ended.
        } else entry.content
    }

    override fun clear() {
        entries.clear()
    }

    /**
     * Returns the latest time at or before [time] at which the active entry changed,
     * or [TIME_UNSET] if [time] precedes all entries.
     */
    override fun getSyncTimeAt(time: Long): Long {
        if (entries.isEmpty() || time < (entries[0] as TimedEntry).startTime) {
            return TIME_UNSET
        }
        for (i in 1..<entries.size) {
            val startTime = (entries[i] as TimedEntry).startTime
            if (time == startTime) {
                return startTime
            }
            if (time < startTime) {
                val previous = entries[i - 1] as TimedEntry
                val entryEndTime = previous.endTime
                // The previous entry is still active, so the change was its start. Otherwise it
                // was its end.
                if (entryEndTime == TIME_UNSET || entryEndTime > time) {
                    return previous.startTime
                }
                return entryEndTime
            }
        }
        // Past the last start: its start if still active, else its end.
        val last: TimedEntry = fx.J(entries) as TimedEntry
        val endTime = last.endTime
        if (endTime == TIME_UNSET || time < endTime) {
            return last.startTime
        }
        return endTime
    }

    /** Appends `key=value` with the value URL-encoded. */
    @Throws(UnsupportedEncodingException::class)
    override fun addParameter(key: String, value: String) {
        // Locale.US keeps the format independent of the default locale. URLEncoder uses form
        // encoding, so spaces become '+'.
        val parameter = String.format(Locale.US, "%s=%s", key, URLEncoder.encode(value, "UTF-8"))
        entries.add(parameter)
    }

    /** Removes the entries that are no longer needed at [time], keeping the one still active. */
    override fun discardBefore(time: Long) {
        val index = indexOfTime(time)
        if (index == 0) {
            return
        }
        val entryEndTime = (entries[index - 1] as TimedEntry).endTime
        // With starts 0, 10, 20 and time 15, only the first entry goes if the second is unset or
        // ends at 15 or later. Both go if it ended earlier.
        entries.subList(0, if (entryEndTime == TIME_UNSET || entryEndTime >= time) index - 1 else index).clear()
    }

    /**
     * Returns the index of the first entry starting after [time], or the size if there is none.
     */
    fun indexOfTime(time: Long): Int {
        // This is a linear scan, and it depends on entries being sorted by start as add keeps
        // them.
        var i = 0
        while (i < entries.size) {
            if (time < (entries[i] as TimedEntry).startTime) {
                return i
            }
            i++
        }
        return entries.size
    }

    /**
     * Returns [implementedClass] alone if it is assignable from [assignableClass]; otherwise the distinct
     * registered target classes whose source matches [assignableClass] and that are assignable to [implementedClass].
     */
    @Synchronized
    fun findAssignableTypes(
        assignableClass: Class<*>,
        implementedClass: Class<*>
    ): ArrayList<Class<*>> {
        val assignableClasses = ArrayList<Class<*>>()
        // A directly assignable class bypasses the registry entirely.
        if (implementedClass.isAssignableFrom(assignableClass)) {
            assignableClasses.add(implementedClass)
            return assignableClasses
        }
        for (item in entries) {
            val assignableEntry = item as AssignableEntry
            if (assignableEntry.assignableClass.isAssignableFrom(assignableClass)
                && implementedClass.isAssignableFrom(assignableEntry.implementedClass)
                && !assignableClasses.contains(assignableEntry.implementedClass)
            ) {
                assignableClasses.add(assignableEntry.implementedClass)
            }
        }
        return assignableClasses
    }

    /**
     * Returns the first [Provider] in the registry for the given class or null if there is no match.
     */
    @Synchronized
    fun getProvider(forClass: Class<*>): Provider? {
        // The first match in list order wins, so registration order sets priority.
        for (i in entries.indices) {
            val providerEntry = entries[i] as ProviderEntry
            if (providerEntry.forClass.isAssignableFrom(forClass)) {
                return providerEntry.provider
            }
        }
        return null
    }
}
