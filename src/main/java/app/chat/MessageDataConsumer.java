/*
 * Coroutine body that passes the data of a BaseResponse to the $onResult callback. invoke has
 * create store the response in L$0 of a new instance, and then runs invokeSuspend once. That call
 * invokes the callback synchronously and returns Unit without suspending.
 */
package app.chat;

import data.network.response.BaseResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageDataConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Callback for the response payload; every instance made by create shares the same function.
     */
    public final Function1 $onResult;
    /**
     * BaseResponse for this run, set by create; invokeSuspend casts it back before use.
     */
    public Object L$0;

    public MessageDataConsumer(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onResult = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object baseResponse, Object continuation) {
        return ((MessageDataConsumer) create((BaseResponse) baseResponse, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        MessageDataConsumer messageDataConsumer = new MessageDataConsumer(this.$onResult, continuation);
        messageDataConsumer.L$0 = obj;
        return messageDataConsumer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The response itself must be non-null because getData is called on it directly. The
        // payload it returns, null or not, is handed on unchanged and without a cast.
        this.$onResult.invoke(((BaseResponse) this.L$0).getData());
        return Unit.INSTANCE;
    }
}
