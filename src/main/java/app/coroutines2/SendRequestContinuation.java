/*
 * Holds the suspension state of RemoteRepository.sendRequest. Each resume keeps the delivered
 * value in result and calls sendRequest again with this object.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendRequestContinuation extends ContinuationImpl {

    public final RemoteRepository repository;
    public Object result;
    public int label;

    public SendRequestContinuation(RemoteRepository repository, Continuation continuation) {
        // The caller's continuation becomes the completion that ContinuationImpl resumes once
        // sendRequest finishes.
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks that the call resumes from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendRequest(null, this);
    }
}
