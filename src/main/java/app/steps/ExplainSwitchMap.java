/*
 * Builds a lookup from StepType ordinals to switch case numbers. EXPLAIN_STEP maps to 1,
 * EXPLAIN_HINT maps to 2, and every other ordinal stays 0.
 */
package app.steps;

import app.model.StepType;

public abstract class ExplainSwitchMap {
    public static final int[] $SwitchMap$app$model$ExplainMode;

    // Ordinal-to-case table for switch statements.
    static {
        int[] explainModeMap = new int[StepType.values().length];
        try {
            explainModeMap[StepType.EXPLAIN_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            explainModeMap[StepType.EXPLAIN_HINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ExplainMode = explainModeMap;
    }
}
