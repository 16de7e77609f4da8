/*
 * Coroutine body that extends the view model's thinkingText flow with one streamed chunk. invoke
 * has create build a new instance carrying the chunk in L$0 and then calls invokeSuspend on it
 * once. The body never suspends, so it returns Unit as soon as the chunk is stored.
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
 * Appends each streamed chunk to thinkingText, so the stored text grows in the order the chunks
 * arrive.
 */
public final class AppendStreamedTextSecond extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model reached through getThinkingText; it is the same view model for each instance
     * created from this one.
     */
    public final SolutionViewModel $this_parseThinkingTokens;
    /**
     * The chunk for the current run, placed here by create before invokeSuspend reads it.
     */
    public Object L$0;

    public AppendStreamedTextSecond(SolutionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_parseThinkingTokens = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object str, Object continuation) {
        return ((AppendStreamedTextSecond) create((String) str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AppendStreamedTextSecond appendStreamedTextSecond = new AppendStreamedTextSecond(this.$this_parseThinkingTokens, continuation);
        appendStreamedTextSecond.L$0 = obj;
        return appendStreamedTextSecond;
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
