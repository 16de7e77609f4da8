/*
 * Stores the access and refresh tokens from a token-refresh response in the authenticator's
 * LocalRepository preferences. It runs as a two-argument suspend lambda: create copies the
 * authenticator and keeps the response, and invoke runs invokeSuspend at once on that new
 * instance. Both preference writes therefore finish before invoke returns Unit.
 */
package app.auth;

import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.devicerepo.LocalRepository;

import data.network.response.BaseResponse;
import data.network.response.RefreshTokenResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

public final class SaveTokensContinuation
        extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create; holds the BaseResponse that invokeSuspend casts and reads.
     */
    public Object response;

    public final TokenAuthenticator authenticator;

    public SaveTokensContinuation(TokenAuthenticator authenticator, Continuation completion) {
        super(2, completion);
        this.authenticator = authenticator;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SaveTokensContinuation continuation = new SaveTokensContinuation(authenticator, completion);
        continuation.response = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BaseResponse response = (BaseResponse) obj;
        Continuation completion = (Continuation) obj2;
        // A new instance is created for each call, so the response held by this instance is never
        // overwritten.
        SaveTokensContinuation stackPopper = (SaveTokensContinuation) create(response, completion);
        Unit unit = Unit.INSTANCE;
        stackPopper.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        BaseResponse response = (BaseResponse) this.response;

        TokenAuthenticator tokenAuthenticator = this.authenticator;

        LocalRepository preferenceManager = tokenAuthenticator.localRepository;
        RefreshTokenResponse responses = (RefreshTokenResponse) response.getData();
        String refreshToken = null;

        String accessToken;
        // A response with no data gives a null access token rather than an error.
        if (responses != null) {
            accessToken = responses.getToken();
        } else {
            accessToken = null;
        }
        SharedPreferences preferences = preferenceManager.preferences;

        // putString with a null value removes the key, so a response without data clears any
        // stored access token.
        SharedPreferences.Editor edit = preferences.edit();

        edit.putString("KEY_ACCESS_TOKEN", accessToken);
        // commit writes synchronously on the calling thread, and the access token is written
        // before the refresh token, each through its own editor.
        edit.commit();


        // getData is read a second time here; when it returns null, the stored refresh token is
        // cleared the same way.
        RefreshTokenResponse data = (RefreshTokenResponse) response.getData();
        if (data != null) {
            refreshToken = data.getRefreshToken();
        }
        LocalRepository localRepository1 = tokenAuthenticator.localRepository;

        SharedPreferences preferences1 = localRepository1.preferences;

        SharedPreferences.Editor edit1 = preferences1.edit();
        edit1.putString("KEY_REFRESH_TOKEN", refreshToken);
        edit1.commit();

        return Unit.INSTANCE;
    }
}
