/*
 * Holds the suspension state of RemoteRepository.saveItem. On resume, invokeSuspend saves the
 * incoming value in result and calls saveItem again with this object.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveItemContinuation extends ContinuationImpl {

    public final RemoteRepository repository;
    public Object result;
    public int label;

    public SaveItemContinuation(RemoteRepository repository, Continuation continuation) {
        // ContinuationImpl stores the caller's continuation as the completion it resumes after
        // saveItem is done.
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks that the call resumes from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveItem(null, this);
    }
}
