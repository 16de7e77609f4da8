/*
 * Holds the suspension state of RemoteRepository.submitForm. On resume, invokeSuspend records the
 * incoming value in result and calls submitForm again with three nulls and this object.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubmitFormContinuation extends ContinuationImpl {

    public final RemoteRepository repository;
    public Object result;
    public int label;

    public SubmitFormContinuation(RemoteRepository repository, Continuation continuation) {
        // ContinuationImpl keeps the caller's continuation as the completion it resumes when
        // submitForm completes.
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks that the call resumes from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitForm(null, null, null, this);
    }
}
