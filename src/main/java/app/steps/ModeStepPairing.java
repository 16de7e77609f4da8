package app.steps;

import A8.a_2;
import B8.i_2;

import I8.n_2;

import app.model.StepOption;

import kotlin.TuplesKt;
import kotlin.Unit;

import w8.q_2;
import z8.c_2;

public final class ModeStepPairing extends i_2 implements n_2 {
    public StepOption mode;
    public int stepIndex;

    public ModeStepPairing(int i, c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object a(Object obj, Object num, Object continuation) {
        StepOption stepOption = (StepOption) obj;
        int intValue = ((Number) num).intValue();
        ModeStepPairing modeStepPairing = new ModeStepPairing(3, (c_2) continuation);
        modeStepPairing.mode = stepOption;
        modeStepPairing.stepIndex = intValue;
        return modeStepPairing.invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        q_2.b(obj);
        // The index is boxed so it can sit in the Pair.
        return TuplesKt.to(this.mode, new Integer(this.stepIndex));
    }
}
