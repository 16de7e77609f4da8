/*
 * Runs once per successful OTP response. It stores the returned access token in the view model's
 * shared preferences, then starts a login request on the fragment's lifecycle scope. The commit
 * completes before the request flow is built. That request's loading state and errors pass through
 * the same view model's helpers. Its result goes to ResultForwardCoroutine and its failure to
 * FlushSessionCollector.
 */
package app.auth2;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.lifecycle.LifecycleOwnerKt;
import app.devicerepo.DeviceRepository;
import app.flow.ResultFlowsKt;
import data.network.response.BaseResponse;
import data.network.response.OTPResponse;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

public final class SaveAccessTokenCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the BaseResponse given to create. invokeSuspend casts it back.
     */
    public Object item;
    public final OtpFragment fragment;

    public SaveAccessTokenCollector(OtpFragment otpFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = otpFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveAccessTokenCollector saveAccessTokenCollector = new SaveAccessTokenCollector(this.fragment, continuation);
        saveAccessTokenCollector.item = obj;
        return saveAccessTokenCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveAccessTokenCollector) create((BaseResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String accessToken;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseResponse baseResponse = (BaseResponse) this.item;
        OtpFragment otpFragment = this.fragment;
        AuthViewModel viewModel = otpFragment.getViewModel();
        OTPResponse otpResponse = (OTPResponse) baseResponse.getData();
        // A missing response data object and a missing token both become an empty string, so the
        // stored key is always overwritten rather than left unchanged.
        if (otpResponse == null || (accessToken = otpResponse.getAccessToken()) == null) {
            accessToken = "";
        }
        SharedPreferences.Editor edit = viewModel.getLocalRepository().preferences.edit();
        edit.putString("KEY_ACCESS_TOKEN", accessToken);
        // commit writes synchronously before returning. Its boolean result is not checked.
        edit.commit();
        AuthViewModel viewModel2 = otpFragment.getViewModel();
        // The operators wrap from the inside out: flowOn, then withLoading and handleErrors on
        // viewModel2, then onEachValue, then catchError. launchIn binds collection to the
        // fragment's lifecycle scope, so the request is cancelled along with that scope.
        DeviceRepository deviceRepository = viewModel2.getNetworkRepository();
        // The session request (auth/loginOtp) runs on the IO dispatcher; the session goes to
        // ResultForwardCoroutine, a failure to FlushSessionCollector.
        FlowKt.launchIn(
                ResultFlowsKt.catchError(new FlushSessionCollector(otpFragment, null),
                        ResultFlowsKt.onEachValue(new ResultForwardCoroutine(otpFragment),
                                ResultFlowsKt.handleErrors(
                                        ResultFlowsKt.withLoading(
                                                FlowKt.flowOn(deviceRepository.loginOtp(), Dispatchers.getIO()),
                                                viewModel2),
                                        viewModel2))),
                LifecycleOwnerKt.getLifecycleScope(otpFragment));
        // Returns without waiting for the launched request, which runs independently of this
        // collector.
        return Unit.INSTANCE;
    }
}
