/*
 * Builds two ordinal lookups for switches. For StepOption, ALL_STEP maps to 1, SINGLE_STEP to 2
 * and HINT to 3. For StepType, HINT maps to 1 and SOLVING to 2. Unlisted ordinals stay 0.
 */
package app.steps;

import app.model.StepType;
import app.model.StepOption;

public abstract class ModeHintSwitchMaps {
    public static final int[] $SwitchMap$app$model$StepOption;
    public static final int[] $SwitchMap$app$model$ExplainMode;

    // Ordinal-to-case tables for switch statements.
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
        // This table is separate from ExplainSwitchMap's, so case number 1 means HINT here but
        // EXPLAIN_STEP there.
        int[] explainModeMap = new int[StepType.values().length];
        try {
            explainModeMap[StepType.HINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            explainModeMap[StepType.SOLVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ExplainMode = explainModeMap;
    }
}
