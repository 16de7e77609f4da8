/*
 * Takes each BaseResponse handed to it and passes the response's data to the stored callback, then
 * completes with Unit. create copies the callback into a fresh instance and parks the response in
 * item, and invokeSuspend reads it back from there.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import data.network.response.BaseResponse;

public final class DataForwardingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to BaseResponse.
     */
    public Object item;
    public final Function1 callback;

    public DataForwardingCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.callback = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per value keeps item from being shared between concurrent invocations.
        DataForwardingCollector dataForwardingCollector = new DataForwardingCollector(this.callback, continuation);
        dataForwardingCollector.item = obj;
        return dataForwardingCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DataForwardingCollector) create((BaseResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseResponse baseResponse = (BaseResponse) this.item;
        // If getData returns null, the callback receives null. A null item throws
        // NullPointerException here.
        this.callback.invoke(baseResponse.getData());
        return Unit.INSTANCE;
    }
}
