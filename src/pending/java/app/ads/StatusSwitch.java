/*
 * Builds a table sized by IntEnums.values(3) for switch statements: index 1 maps to label 1, index
 * 0 to 2 and index 2 to 3, with other slots left 0.
 */
package app.ads;

import enums.IntEnums;

public abstract class StatusSwitch {
    // Maps enum ordinals to switch case labels
    public static final int[] switchMap;

    static {
        int[] cases = new int[IntEnums.values(3).length];
        // Each store has its own try, so a failure on one slot still lets the later slots be
        // filled.
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        switchMap = cases;
    }
}
