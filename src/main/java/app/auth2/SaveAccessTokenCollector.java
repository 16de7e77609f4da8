package app.auth2;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.ex;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import companions.PaywallFragmentCompanion;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.devicerepo.DeviceRepository;
import repository.DeviceFlowSource;
import app.capture.CaptureTask;
import scheduling.CoroutineDispatcher;
import scheduling.CoroutineDispatchers;
import dispatch.DispatcherHolder;
import app.camera.pipeline.Checks;
import flowops.PriceFormatter;
import data.network.response.BaseResponse;
import data.network.response.OtpResponse;

/**
 * Handles one successful OTP response: saves its access token, then launches the device request
 * chain for the same fragment.
 */
public final class SaveAccessTokenCollector extends SuspendLambda implements Function2 {
    public Object item;
    public final OtpFragment session;

    public SaveAccessTokenCollector(OtpFragment otpFragment, Continuation continuation) {
        super(2, continuation);
        this.session = otpFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveAccessTokenCollector saveAccessTokenCollector = new SaveAccessTokenCollector(this.session, continuation);
        // Each emission gets its own instance holding its response, so invokeSuspend reads the
        // value it was created for.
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
        PaywallFragmentCompanion paywallFragmentCompanion = OtpFragment.companion;
        OtpFragment otpFragment = this.session;
        AuthViewModel viewModel = otpFragment.getViewModel();
        OtpResponse otpResponse = (OtpResponse) baseResponse.getData();
        // A missing data block or missing token is saved as an empty string rather than skipped,
        // so any earlier token is replaced.
        if (otpResponse == null || (accessToken = otpResponse.getAccessToken()) == null) {
            accessToken = "";
        }
        SharedPreferences.Editor edit = viewModel.localRepository.preferences.edit();
        edit.putString("KEY_ACCESS_TOKEN", accessToken);
        // SharedPreferences.commit() writes synchronously, so the token is saved before the chain
        // below is launched.
        edit.commit();
        AuthViewModel viewModel2 = otpFragment.getViewModel();
        DeviceRepository deviceRepository = viewModel2.networkRepository;
        deviceRepository.getClass();
        CoroutineDispatcher dispatcher = DispatcherHolder.dispatcher;
        // The CaptureTask over the repository flow runs on CoroutineDispatchers.io, passes through
        // ResultForwardCoroutine, and is collected by FlushSessionCollector.
        ex.r0(PriceFormatter.launchCollect(new FlushSessionCollector(otpFragment, null), PriceFormatter.transformFlow(new ResultForwardCoroutine(otpFragment, null), Checks.launchIn(Checks.flowOnScope(ex.I(new CaptureTask(new DeviceFlowSource(null, deviceRepository)), CoroutineDispatchers.io), viewModel2), viewModel2))), com.bumptech.glide.d_2.m(otpFragment));
        return Unit.INSTANCE;
    }
}
