/*
 * Acts as a two-argument suspend lambda that takes a ChatError and a continuation and only
 * finishes with Unit. invoke builds a fresh instance through create and runs invokeSuspend on it
 * straight away, so the call completes without suspending.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

public final class NoOpContinuation
        extends SuspendLambda implements Function2<Object, Object, Object> {
    public NoOpContinuation(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The passed value is ignored; the arity 2 matches the two-argument invoke.
        return new NoOpContinuation(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // The cast throws ClassCastException when the first argument is not a ChatError, even
        // though the error is never read.
        ChatError error = (ChatError) obj;
        Continuation completion = (Continuation) obj1;
        NoOpContinuation noOpContinuation = (NoOpContinuation) create(error, completion);
        Unit unit = Unit.INSTANCE;
        noOpContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when the resume value is a failed Result; invoke always passes Unit, so
        // this never throws when reached from invoke.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
