/*
 * Adds itemKey to the string set stored under setKey, keeping a counter under
 * BillingHelper.COUNT_KEY and the latest item under LAST_ITEM_KEY. When itemKey differs from the
 * last item, the counter is bumped. If that makes it exactly 30, every set-valued pref is scanned
 * while holding a lock on owner, and the smallest string by compareTo is removed from its set.
 * When itemKey repeats the last item and owner.findSetKey gives a key other than replacementKey,
 * owner.removeItem runs and itemKey is then added to setKey's set.
 */
package recents

import com.google.android.gms.internal.ads.fx
import prefkeys.PrefKeys
import preferences.MutablePrefs
import preferences.PrefKey

class RecentEntryUpdater(val owner: BillingHelper, val itemKey: String, val replacementKey: String, val setKey: PrefKey) : Function1<MutablePrefs, Any?> {
    override fun invoke(prefs: MutablePrefs): Any? {
        val isLastItem = (fx.L(prefs, BillingHelper.LAST_ITEM_KEY, "") as String) == itemKey
        if (!isLastItem) {
            val countKey = BillingHelper.COUNT_KEY
            var counter = fx.L(prefs, countKey, 0L) as Long
            val nextCount = counter + 1
            // Once the limit is reached, the oldest stored entry is dropped
            if (nextCount == 30L) {
                synchronized(owner) {
                    // Read again inside the lock, so the decrement uses the count as it stands
                    // once the lock is held.
                    val storedCount = fx.L(prefs, countKey, 0L) as Long
                    var mostRecentKey = ""
                    var recentEntryFields: Set<String> = HashSet()
                    var oldest: String? = null
                    for ((key, value) in prefs.asMap().entries) {
                        if (value is Set<*>) {
                            val KEY1 = value as Set<String>
                            for (s1 in KEY1) {
                                // On a tie the first match is kept, and mostRecentKey and
                                // recentEntryFields always follow the set holding the current
                                // smallest string.
                                if (oldest == null || oldest.compareTo(s1) > 0) {
                                    oldest = s1
                                    mostRecentKey = (key as PrefKey).name
                                    recentEntryFields = KEY1
                                }
                            }
                        }
                    }
                    val UPDATED_SET = HashSet(recentEntryFields)
                    // If no pref holds a set, oldest stays null and nothing is removed.
                    oldest?.let { UPDATED_SET.remove(it) }
                    val oldestKey = PrefKeys.stringSetKey(mostRecentKey)
                    prefs.putSet(oldestKey, UPDATED_SET)
                    counter = storedCount - 1
                    prefs.put(BillingHelper.COUNT_KEY, counter)
                }
            }
            val ExistingSet = HashSet(fx.L(prefs, setKey, HashSet<String>()) as Collection<String>)
            ExistingSet.add(itemKey)
            prefs.putSet(setKey, ExistingSet)
            prefs.put(BillingHelper.COUNT_KEY, counter + 1)
            prefs.put(BillingHelper.LAST_ITEM_KEY, itemKey)
        } else {
            val MOST_RECENT_KEY = owner.findSetKey(prefs, itemKey)
            if (MOST_RECENT_KEY != null && MOST_RECENT_KEY.name != replacementKey) {
                synchronized(owner) {
                    owner.removeItem(prefs, itemKey)
                    val mutableExisting = HashSet(fx.L(prefs, setKey, HashSet<String>()) as Collection<String>)
                    mutableExisting.add(itemKey)
                    prefs.putSet(setKey, mutableExisting)
                }
            }
        }
        return null
    }
}
