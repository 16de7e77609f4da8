package analytics;

import com.google.android.gms.internal.ads.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

import app.enumentries.EnumEntries;

/**
 * Where a solution's input came from. getValue supplies the logged string.
 */
public enum SolutionInputSource {
    Camera("camera"),
    Album("album"),
    Calculator("calculator");

    private final String value;

    /**
     * Built once from values() in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    SolutionInputSource(String str) {
        this.value = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

}
