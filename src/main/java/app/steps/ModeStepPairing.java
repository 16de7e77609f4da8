/*
 * A three-argument suspend lambda that combines a StepOption and a number into a Pair. invoke
 * builds a new instance with arity 3, stores both arguments in fields, then runs invokeSuspend,
 * which returns Pair(mode, stepIndex). For example, SINGLE_STEP and 2 give Pair(SINGLE_STEP, 2).
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import app.model.StepOption;

import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ModeStepPairing extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public StepOption mode;
    public int stepIndex;

    public ModeStepPairing(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object num, Object continuation) {
        StepOption stepOption = (StepOption) obj;
        // Any Number is accepted, and intValue truncates it, so 2.7 becomes 2 and a long beyond
        // int range wraps.
        int intValue = ((Number) num).intValue();
        ModeStepPairing modeStepPairing = new ModeStepPairing(3, (Continuation) continuation);
        modeStepPairing.mode = stepOption;
        modeStepPairing.stepIndex = intValue;
        return modeStepPairing.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The int is boxed again, so the pair's second element is always an Integer.
        return TuplesKt.to(this.mode, new Integer(this.stepIndex));
    }
}
