package app.steps;

import A8.a_2;
import B8.i_2;

import app.error.ChatError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import w8.q_2;
import z8.c_2;

public final class ReportErrorMessage extends i_2 implements Function2 {
    public Object error;
    public final Function1 onError;

    public ReportErrorMessage(Function1 function1, c_2 continuation) {
        super(2, continuation);
        this.onError = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((ReportErrorMessage) create((ChatError) chatError, (c_2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        q_2.b(obj);
        // Assumes every emitted value is a ChatError. getMessage() may be null and is passed to
        // onError as it is.
        Throwable chatError = (ChatError) this.error;
        this.onError.invoke(chatError.getMessage());
        return Unit.a;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ReportErrorMessage reportErrorMessage = new ReportErrorMessage(this.onError, continuation);
        // Each emission gets its own instance, so the stored error belongs to that call only.
        reportErrorMessage.error = obj;
        return reportErrorMessage;
    }
}
