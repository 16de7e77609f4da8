/*
 * Coroutine body that reports a ChatError by passing its message to $onError. invoke creates a new
 * instance whose L$0 holds the error, and then calls invokeSuspend on it a single time. That call
 * invokes the callback at once and completes with Unit; nothing here suspends.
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

public final class ErrorMessageConsumerSecond extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Function taking the error message; it runs once for each ChatError delivered through invoke.
     */
    public final Function1 $onError;
    /**
     * The delivered ChatError, which create stores here before invokeSuspend runs.
     */
    public Object L$0;

    public ErrorMessageConsumerSecond(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onError = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((ErrorMessageConsumerSecond) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorMessageConsumerSecond errorMessageConsumerSecond = new ErrorMessageConsumerSecond(this.$onError, continuation);
        errorMessageConsumerSecond.L$0 = obj;
        return errorMessageConsumerSecond;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only the message string is forwarded, unchanged, including a null value if getMessage
        // returns one.
        this.$onError.invoke(((ChatError) this.L$0).getMessage());
        return Unit.INSTANCE;
    }
}
