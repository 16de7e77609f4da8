/*
 * Lists the two image sources, each holding a lowercase string read through getValue; getEntries
 * returns the Kotlin entries list built once from values().
 */
package scan;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum ImageSource {
    Camera("camera"),
    Album("album")
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ImageSource(String value) {
        this.value = value;
    }

    @NotNull
    private final String value;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
