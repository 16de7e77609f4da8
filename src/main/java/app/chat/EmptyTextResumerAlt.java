/*
 * Coroutine body that, given a ChatError, ends the wait of continuation $cont by resuming it with
 * an empty string. invoke calls create, which builds a new instance sharing $cont and drops the
 * error, and then runs invokeSuspend once. No suspension happens, so the resume and the Unit
 * result occur in that single call.
 */
package app.chat;

import app.error.ChatError;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyTextResumerAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Awaiting continuation that this body resumes; each instance made by create refers to the
     * same one.
     */
    public final Continuation $cont;

    public EmptyTextResumerAlt(Continuation cont, Continuation continuation) {
        super(2, continuation);
        this.$cont = cont;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((EmptyTextResumerAlt) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // obj, the ChatError, is discarded, so the awaiting code only ever sees "".
        return new EmptyTextResumerAlt(this.$cont, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The error path still resumes the caller, so the suspended code continues with empty
        // text.
        Continuation continuation = this.$cont;
        Result.Companion companion = Result.Companion;
        // cachedThinkingText is not changed here, unlike on success.
        continuation.resumeWith("");
        return Unit.INSTANCE;
    }
}
