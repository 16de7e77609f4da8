/*
 * Picks a Course by position in Course.getEntries(): null becomes index 0, so Homework, and an
 * index outside 0 to 4 throws from get.
 */
package app.models;

import kotlin.enums.EnumEntries;


public final class CourseLookup {
    public static Course of(Integer num) {
        EnumEntries entries = Course.getEntries();
        int index = 0;
        if (num != null) {
            index = num.intValue();
        }
        return (Course) entries.get(index);
    }
}
