/*
 * A two-argument suspend lambda that takes a ChatError and does nothing with it. invoke builds a
 * fresh instance through create and runs it with Unit, which just completes with Unit. A
 * non-ChatError first argument makes invoke throw ClassCastException.
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class EmptyFlowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public EmptyFlowAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((EmptyFlowAction) create((ChatError) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resumed value is a failure result. With the Unit passed from invoke
        // it returns normally.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is discarded, so a new instance carries only the continuation, with arity
        // 2.
        return new EmptyFlowAction(2, continuation);
    }
}
