package app.steps;

import A8.a_2;
import B8.i_2;

import S0.a0_2;

import app.model.MathResult;
import data.network.response.BaseResponse;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.compat2.e_2;
import w8.q_2;
import z8.c_2;

public final class SubmitHelpfulFeedback extends i_2 implements Function2 {
    public Object item;
    public final StepsFragment owner;

    public SubmitHelpfulFeedback(StepsFragment stepsFragment, c_2 continuation) {
        super(2, continuation);
        this.owner = stepsFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((SubmitHelpfulFeedback) create((BaseResponse) obj, (c_2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        q_2.b(obj);
        // When data is null, helpful becomes null, and that null is still sent and shown.
        MathResult data = (MathResult) ((BaseResponse) this.item).getData();
        Boolean isHelpful = data == null ? null : data.isHelpful();
        Pair[] pairs = new Pair[1];
        StepsFragment stepsFragment = this.owner;
        // Set before the pair is built because the pair reads this field, not the local.
        stepsFragment.helpful = isHelpful;
        a0_2 fragmentManager = stepsFragment.q();
        // "has_helpful" is the key PlatformApi.getHasHelpful reads back as a Boolean.
        pairs[0] = TuplesKt.to("has_helpful", this.owner.helpful);
        fragmentManager.d0("steps_request", e_2.a(pairs));
        this.owner.updateHelpfulState();
        return Unit.a;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        SubmitHelpfulFeedback submitHelpfulFeedback = new SubmitHelpfulFeedback(this.owner, continuation);
        // Each emission gets a fresh instance that holds its own response, so calls never share
        // item.
        submitHelpfulFeedback.item = obj;
        return submitHelpfulFeedback;
    }
}
