/*
 * Keeps the state of a suspended ExceptionSafeCollector.emit call across resumption. invokeSuspend
 * stores the resumed value in result, flags label, and re-enters owner.emit with this object.
 */
package app.ui2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ExceptionSafeCollector owner;
    public Object collector;
    public FlowCollector slot;

    public FlowCollectContinuation(ExceptionSafeCollector exceptionSafeCollector, Continuation continuation) {
        super(continuation);
        this.owner = exceptionSafeCollector;
    }

    @Override
    public final Object invokeSuspend(Object sdkCtx) {
        this.result = sdkCtx;
        // OR-ing in the sign bit raises the flag while leaving the step number in the low bits
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
