/*
 * Builds a table indexed by AdFormat ordinal for switch statements; only ordinal 1 is given label
 * 1, and every other slot stays 0.
 */
package app.ads;

import formats.AdFormat;

public abstract class AdFormatSwitch {
    // Maps enum ordinals to switch case labels
    public static final int[] $SwitchMap$formats$AdFormat;

    static {
        int[] cases = new int[AdFormat.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$formats$AdFormat = cases;
    }
}
