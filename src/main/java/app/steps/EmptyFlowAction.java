package app.steps;

import A8.a_2;
import B8.i_2;

import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w8.q_2;
import z8.c_2;

/**
 * Coroutine block that drops its ChatError argument and completes with Unit; create() keeps no
 * state.
 */
public final class EmptyFlowAction extends i_2 implements Function2 {
    public EmptyFlowAction(int i, c_2 continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((EmptyFlowAction) create((ChatError) obj, (c_2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        q_2.b(obj);
        return Unit.a;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Arity 2 matches Function2, whatever arity this instance had.
        return new EmptyFlowAction(2, continuation);
    }
}
