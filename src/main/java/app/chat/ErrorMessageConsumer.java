/*
 * Coroutine body that passes a ChatError's message to the $onError callback. invoke has create
 * store the error in L$0 of a new instance, and then runs invokeSuspend once. That call invokes
 * the callback synchronously and returns Unit without suspending.
 */
package app.chat;

import app.error.ChatError;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ErrorMessageConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Callback that receives the error message; it is called once for each run of invokeSuspend.
     */
    public final Function1 $onError;
    /**
     * ChatError for this run, stored by create from the argument that invoke has already cast.
     */
    public Object L$0;

    public ErrorMessageConsumer(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onError = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((ErrorMessageConsumer) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorMessageConsumer errorMessageConsumer = new ErrorMessageConsumer(this.$onError, continuation);
        errorMessageConsumer.L$0 = obj;
        return errorMessageConsumer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only the message is forwarded, and it is passed as getMessage returns it, null included.
        this.$onError.invoke(((ChatError) this.L$0).getMessage());
        return Unit.INSTANCE;
    }
}
