/*
 * Handles a BaseResponse from a helpful-feedback request. It reads the response data as a
 * MathResult and stores its isHelpful value on the owning StepsFragment. It then posts the
 * fragment's helpful value to the parent fragment manager as the "steps_request" result and
 * refreshes the fragment's helpful state. create makes a fresh instance holding the response, and
 * invoke runs it.
 */
package app.steps;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.fragment.app.FragmentManager;

import app.model.MathResult;
import data.network.response.BaseResponse;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.core.os.BundleKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class SubmitHelpfulFeedback extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    /**
     * The fragment that is both updated and used to reach its parent fragment manager.
     */
    public final StepsFragment owner;

    public SubmitHelpfulFeedback(StepsFragment stepsFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = stepsFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((SubmitHelpfulFeedback) create((BaseResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MathResult data = (MathResult) ((BaseResponse) this.item).getData();
        // A response with no data yields null rather than throwing, so setHelpful receives null.
        Boolean isHelpful = data == null ? null : data.isHelpful();
        Pair[] pairs = new Pair[1];
        StepsFragment stepsFragment = this.owner;
        // The setter runs before getHelpful is read below, so the published bundle carries the
        // value that results from this response.
        stepsFragment.setHelpful(isHelpful);
        FragmentManager fragmentManager = stepsFragment.getParentFragmentManager();
        pairs[0] = TuplesKt.to("has_helpful", this.owner.getHelpful());
        // A listener registered for "steps_request" on the parent manager gets a bundle whose only
        // key is "has_helpful". PlatformApi.getHasHelpful reads that key back as a Boolean.
        fragmentManager.setFragmentResult("steps_request", BundleKt.bundleOf(pairs));
        // Called after the result is posted, so the fragment's own display refresh runs after the
        // parent has been notified.
        this.owner.updateHelpfulState();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubmitHelpfulFeedback submitHelpfulFeedback = new SubmitHelpfulFeedback(this.owner, continuation);
        submitHelpfulFeedback.item = obj;
        return submitHelpfulFeedback;
    }
}
