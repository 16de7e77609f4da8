/*
 * Coroutine body that adds one streamed chunk to the end of the view model's thinkingText flow.
 * Each call to invoke makes a new instance through create, which keeps the chunk in L$0, and then
 * invokes invokeSuspend on it once. Nothing in the body suspends, so the append and the Unit
 * result both happen inside that call.
 */
package app.chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Appends each streamed chunk to thinkingText, so the chunks add up in the order they arrive.
 */
public final class AppendStreamedTextAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Owner of the thinkingText flow; every instance made by create shares this same view model.
     */
    public final SolutionViewModel $this_parseThinkingTokens;
    /**
     * String chunk handed in through create; it is null until create sets it.
     */
    public Object L$0;

    public AppendStreamedTextAlt(SolutionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_parseThinkingTokens = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object str, Object continuation) {
        return ((AppendStreamedTextAlt) create((String) str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AppendStreamedTextAlt appendStreamedTextAlt = new AppendStreamedTextAlt(this.$this_parseThinkingTokens, continuation);
        appendStreamedTextAlt.L$0 = obj;
        return appendStreamedTextAlt;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.L$0;
        MutableStateFlow<String> thinkingText = this.$this_parseThinkingTokens.getThinkingText();
        Object value;
        // retry until the appended value is stored atomically
        while (!thinkingText.compareAndSet((String) (value = thinkingText.getValue()), (String) value + str)) {
        }
        return Unit.INSTANCE;
    }
}
