/*
 * Coroutine body that passes a response's payload, typed as MathResult, to $onResult. invoke has
 * create put the response in L$0 of a new instance, and then runs invokeSuspend once. That call
 * invokes the callback directly and returns Unit without suspending.
 */
package app.chat;

import app.model.MathResult;
import data.network.response.BaseResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResponseDataConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Callback that receives the MathResult or null; it is shared by every instance create builds.
     */
    public final Function1 $onResult;
    /**
     * Response for this run, possibly null, set by create.
     */
    public Object L$0;

    public ResponseDataConsumer(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onResult = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object baseResponse, Object continuation) {
        return ((ResponseDataConsumer) create((BaseResponse) baseResponse, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ResponseDataConsumer responseDataConsumer = new ResponseDataConsumer(this.$onResult, continuation);
        responseDataConsumer.L$0 = obj;
        return responseDataConsumer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseResponse baseResponse = (BaseResponse) this.L$0;
        // A null response gives the callback null rather than throwing. Otherwise the payload is
        // cast to MathResult, so a payload of another type fails with ClassCastException.
        this.$onResult.invoke(baseResponse != null ? (MathResult) baseResponse.getData() : null);
        return Unit.INSTANCE;
    }
}
