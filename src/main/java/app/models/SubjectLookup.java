/*
 * Picks a Topic by position in Topic.getEntries(): null becomes index 0, giving Unknow, and an
 * index outside the list throws from get.
 */
package app.models;

import kotlin.enums.EnumEntries;


public final class SubjectLookup {
    public static Topic of(Integer num) {
        EnumEntries entries = Topic.getEntries();
        int index = 0;
        if (num != null) {
            index = num.intValue();
        }
        return (Topic) entries.get(index);
    }
}
