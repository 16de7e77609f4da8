/*
 * A two-argument suspend lambda that ignores its ChatError argument and completes with Unit. Each
 * invoke goes through create for a new instance, then runs invokeSuspend with Unit, so no work
 * happens besides the failure check.
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class EmptySuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public EmptySuspendAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        // The cast to ChatError fails with ClassCastException for any other argument type, before
        // create runs.
        return ((EmptySuspendAction) create((ChatError) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unit is never a failure result, so this only throws when resumed with one.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptySuspendAction(2, continuation);
    }
}
