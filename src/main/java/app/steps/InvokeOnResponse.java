/*
 * A two-argument suspend lambda run with a ResponseBody. It ignores the body and calls the stored
 * onDone callback once per invocation. invoke creates a fresh instance via create, which copies
 * the callback, then runs it with Unit.
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class InvokeOnResponse extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by reference with every instance create makes, so all invocations call the same
     * callback.
     */
    public final Function0 onDone;

    public InvokeOnResponse(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.onDone = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object responseBody, Object continuation) {
        return ((InvokeOnResponse) create((ResponseBody) responseBody, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Runs only after throwOnFailure passes, so a failure result skips the callback.
        this.onDone.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeOnResponse(this.onDone, continuation);
    }
}
