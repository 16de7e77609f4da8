/*
 * Coroutine body that appends one streamed text chunk to the view model's thinkingText state flow.
 * invoke passes the chunk to create, which builds a fresh instance holding the chunk in L$0, and
 * then runs invokeSuspend on it once. The body has no suspension points, so it finishes inside
 * that single call and returns Unit.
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
 * Appends each streamed chunk to thinkingText, so the chunks build up in the order they arrive.
 */
public final class AppendStreamedText extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose thinkingText flow receives every chunk; create passes it on to each new
     * instance.
     */
    public final SolutionViewModel $this_parseThinkingTokens;
    /**
     * Chunk for this run, set only by create; invokeSuspend reads it back as a String.
     */
    public Object L$0;

    public AppendStreamedText(SolutionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_parseThinkingTokens = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object str, Object continuation) {
        return ((AppendStreamedText) create((String) str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AppendStreamedText appendStreamedText = new AppendStreamedText(this.$this_parseThinkingTokens, continuation);
        appendStreamedText.L$0 = obj;
        return appendStreamedText;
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
