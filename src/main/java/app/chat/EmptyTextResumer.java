/*
 * Coroutine body that takes a ChatError and resumes the waiting continuation $cont with an empty
 * string, without reading the error. invoke asks create for a new instance that shares $cont, and
 * then runs invokeSuspend once. That call resumes the caller and returns Unit without suspending.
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

public final class EmptyTextResumer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Continuation of the code awaiting the text; create passes this same continuation to every
     * new instance.
     */
    public final Continuation $cont;

    public EmptyTextResumer(Continuation cont, Continuation continuation) {
        super(2, continuation);
        this.$cont = cont;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object chatError, Object continuation) {
        return ((EmptyTextResumer) create((ChatError) chatError, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The ChatError in obj is not stored, so none of its details reach $cont.
        return new EmptyTextResumer(this.$cont, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Resuming with "" lets the awaiting caller continue with empty text instead of an
        // exception.
        Continuation continuation = this.$cont;
        Result.Companion companion = Result.Companion;
        // cachedThinkingText is left as it was, unlike the success path.
        continuation.resumeWith("");
        return Unit.INSTANCE;
    }
}
