/*
 * Reacts to a ChatError by having the OtpFragment's AuthViewModel record a failed email step,
 * without inspecting the error. SaveAccessTokenCollector installs it as the catchError handler of
 * the login request.
 */
package app.auth2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.error.ChatError;

public final class FlushSessionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by every instance that create produces from this one.
     */
    public final OtpFragment fragment;

    public FlushSessionCollector(OtpFragment otpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = otpFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The error argument is dropped, so only the fact that a failure occurred reaches the view
        // model.
        return new FlushSessionCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushSessionCollector) create((ChatError) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getViewModel is called when the error arrives, not when the collector is built.
        this.fragment.getViewModel().trackEmailFailed();
        return Unit.INSTANCE;
    }
}
