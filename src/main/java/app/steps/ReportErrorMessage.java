/*
 * A two-argument suspend lambda that forwards a ChatError's message to the onError callback.
 * create makes a new instance holding the same callback and stores the error in it. invokeSuspend
 * then reads that field.
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ReportErrorMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invoke always goes through create, so the field is filled before
     * invokeSuspend reads it.
     */
    public Object error;
    public final Function1 onError;

    public ReportErrorMessage(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.onError = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((ReportErrorMessage) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The cast to Throwable compiles because ChatError is a Throwable subtype, which is what
        // makes getMessage available.
        Throwable chatError = (ChatError) this.error;
        // getMessage may return null, and that null is passed to the callback unchanged.
        this.onError.invoke(chatError.getMessage());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReportErrorMessage reportErrorMessage = new ReportErrorMessage(this.onError, continuation);
        reportErrorMessage.error = obj;
        return reportErrorMessage;
    }
}
