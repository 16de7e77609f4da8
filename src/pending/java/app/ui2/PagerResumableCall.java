/*
 * Continuation that, when resumed, stores the value in result, sets label's sign bit while keeping
 * its low bits, and calls ViewUtils.awaitResult(0, null, this) again.
 */
package app.ui2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import views.ViewUtils;

public final class PagerResumableCall extends ContinuationImpl {
    public Object result;
    public int label;

    public PagerResumableCall(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object originalResult) {
        this.result = originalResult;
        this.label |= Integer.MIN_VALUE;
        return ViewUtils.awaitResult(0, null, this);
    }
}
