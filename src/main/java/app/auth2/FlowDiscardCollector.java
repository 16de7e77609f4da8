/*
 * A two-argument suspend lambda, taking a ChatError and a Continuation, that ignores the error and
 * completes with Unit without suspending.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.error.ChatError;

public final class FlowDiscardCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public FlowDiscardCollector(int i3, Continuation continuation) {
        super(i3, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The error is not stored. The arity is always 2, regardless of the constructor argument.
        return new FlowDiscardCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a new instance per error and runs it immediately. A non-ChatError argument
        // throws ClassCastException.
        return ((FlowDiscardCollector) create((ChatError) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when resumed with a failed Result.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
