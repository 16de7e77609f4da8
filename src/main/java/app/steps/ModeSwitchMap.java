/*
 * Maps StepOption ordinals to switch case numbers: ALL_STEP to 1, SINGLE_STEP to 2, HINT to 3. Any
 * other ordinal stays 0, and a constant missing at runtime is skipped.
 */
package app.steps;

import app.model.StepOption;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$model$StepOption;

    // Ordinal-to-case table for switch statements.
    static {
        int[] stepOptionMap = new int[StepOption.values().length];
        try {
            stepOptionMap[StepOption.ALL_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stepOptionMap[StepOption.SINGLE_STEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stepOptionMap[StepOption.HINT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$StepOption = stepOptionMap;
    }
}
