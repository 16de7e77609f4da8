/*
 * Coroutine body that hands a BaseResponse's payload to $onResult. Each invoke calls create to
 * build a new instance with the response in L$0, and then runs invokeSuspend on it once. The
 * callback runs inside that call, and the body completes with Unit without suspending.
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

public final class MessageDataConsumerAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Function that receives getData() of each response; it is called once per run.
     */
    public final Function1 $onResult;
    /**
     * The response being handled, stored by create from the argument that invoke has already cast.
     */
    public Object L$0;

    public MessageDataConsumerAlt(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onResult = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object baseResponse, Object continuation) {
        return ((MessageDataConsumerAlt) create((BaseResponse) baseResponse, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        MessageDataConsumerAlt messageDataConsumerAlt = new MessageDataConsumerAlt(this.$onResult, continuation);
        messageDataConsumerAlt.L$0 = obj;
        return messageDataConsumerAlt;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getData is called on the response directly, so the response must not be null; the
        // payload is passed on as it is, null included.
        this.$onResult.invoke(((BaseResponse) this.L$0).getData());
        return Unit.INSTANCE;
    }
}
