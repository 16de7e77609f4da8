/*
 * Holds the suspension state of RemoteRepository.fetchPage. Each resume stores the value in result
 * and calls fetchPage again with null, 0 and this object.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPageContinuation extends ContinuationImpl {

    public final RemoteRepository repository;
    public Object result;
    public int label;

    public FetchPageContinuation(RemoteRepository repository, Continuation continuation) {
        // The caller's continuation becomes the completion that ContinuationImpl resumes once
        // fetchPage finishes.
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks that the call resumes from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPage(null, 0, this);
    }
}
