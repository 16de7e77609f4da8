/*
 * Holds the suspension state of RemoteRepository.fetchList. On resume, invokeSuspend records the
 * incoming value in result and calls fetchList again with this object.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchListContinuation extends ContinuationImpl {

    public final RemoteRepository repository;
    public Object result;
    public int label;

    public FetchListContinuation(RemoteRepository repository, Continuation continuation) {
        // ContinuationImpl keeps the caller's continuation as the completion it resumes after
        // fetchList completes.
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks that the call resumes from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchList(this);
    }
}
