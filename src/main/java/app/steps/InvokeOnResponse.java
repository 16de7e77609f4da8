package app.steps;

import A8.a_2;
import B8.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

import w8.q_2;
import z8.c_2;

/**
 * Runs onDone when a response arrives. The ResponseBody is only cast, never read.
 */
public final class InvokeOnResponse extends i_2 implements Function2 {
    public final Function0 onDone;

    public InvokeOnResponse(Function0 function0, c_2 continuation) {
        super(2, continuation);
        this.onDone = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object responseBody, Object continuation) {
        return ((InvokeOnResponse) create((ResponseBody) responseBody, (c_2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        q_2.b(obj);
        this.onDone.invoke();
        return Unit.a;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Only the callback is copied, since the response value is not kept.
        return new InvokeOnResponse(this.onDone, continuation);
    }
}
