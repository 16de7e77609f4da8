/*
 * Coroutine body that receives a BaseResponse holding Thinking data and stores its text in the
 * view model's cachedThinkingText. It then resumes the awaiting continuation $cont with that text.
 * invoke has create put the response in L$0 of a new instance, and then runs invokeSuspend once
 * without suspending. Missing data or missing text both become an empty string, so $cont always
 * receives a String.
 */
package app.chat;

import app.model.Thinking;
import data.network.response.BaseResponse;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ThinkingTextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose cachedThinkingText is written; every instance made by create shares it.
     */
    public final SolutionViewModel $this_parseThinkingTokens;
    /**
     * Continuation of the code waiting for the thinking text, resumed once at the end of each run.
     */
    public final Continuation $cont;
    /**
     * Response for this run, set by create; the response itself must be non-null because getData
     * is called on it.
     */
    public Object L$0;

    public ThinkingTextLoader(SolutionViewModel viewModel, Continuation cont, Continuation continuation) {
        super(2, continuation);
        this.$this_parseThinkingTokens = viewModel;
        this.$cont = cont;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object baseResponse, Object continuation) {
        return ((ThinkingTextLoader) create((BaseResponse) baseResponse, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ThinkingTextLoader thinkingTextLoader = new ThinkingTextLoader(this.$this_parseThinkingTokens, this.$cont, continuation);
        thinkingTextLoader.L$0 = obj;
        return thinkingTextLoader;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Thinking thinking = (Thinking) ((BaseResponse) this.L$0).getData();
        String str;
        // Example: null data gives "", a Thinking whose text is null also gives "", and a text
        // "a+b" stays "a+b".
        if (thinking == null || (str = thinking.getTextThinking()) == null) {
            str = "";
        }
        SolutionViewModel solutionViewModel = this.$this_parseThinkingTokens;
        // The cache is written before the resume, so the awaiting code already sees the new value
        // when it continues.
        solutionViewModel.setCachedThinkingText(str);
        Continuation continuation = this.$cont;
        Result.Companion companion = Result.Companion;
        // Resumes with the field just assigned, so the caller and cachedThinkingText hold the same
        // string.
        continuation.resumeWith(solutionViewModel.getCachedThinkingText());
        return Unit.INSTANCE;
    }
}
