/*
 * Coroutine body that hands the message of a received ChatError to the $onError callback. Each
 * invoke makes a fresh instance through create, with the error in L$0, and then calls
 * invokeSuspend on it once. That call runs the callback directly and returns Unit, with no
 * suspension.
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

public final class ErrorMessageConsumerAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Callback for the message text; the same function is shared by every instance create makes.
     */
    public final Function1 $onError;
    /**
     * Error for the current run, set by create; invokeSuspend casts it back to ChatError.
     */
    public Object L$0;

    public ErrorMessageConsumerAlt(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.$onError = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((ErrorMessageConsumerAlt) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorMessageConsumerAlt errorMessageConsumerAlt = new ErrorMessageConsumerAlt(this.$onError, continuation);
        errorMessageConsumerAlt.L$0 = obj;
        return errorMessageConsumerAlt;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The callback gets only getMessage(), whatever it returns, and no other field of the
        // error.
        this.$onError.invoke(((ChatError) this.L$0).getMessage());
        return Unit.INSTANCE;
    }
}
