/*
 * Acts as the binder for sign-in callbacks and also as the connection listeners for a
 * SignInClient. It takes its scopes from the client settings and a default logger at construction.
 * signInHelper and signInClient are public fields set after construction, and each callback
 * dereferences one of them, so both must be assigned before callbacks arrive. onConnected attaches
 * this object to the sign-in client, while failures and suspensions go to the helper's connection.
 */
package api.callbacks;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import binder.SignInCallbacksBinder;
import client.ClientSettings;
import logging.Logger;
import platform.BaseHandler;
import signin.SignInClient;
import signin.SignInDefaults;

public final class SignInCallbacksStub extends SignInCallbacksBinder implements ConnectionCallbacks, ConnectionFailedListener {
    public static final Logger DEFAULT_LOGGER = SignInDefaults.LOGGER;

    public final Context context;
    public final Handler handler;
    public final ClientSettings clientSettings;
    public final Logger logger;
    public final Set scopes;
    public SignInHelper signInHelper;
    public SignInClient signInClient;

    public SignInCallbacksStub(Context context, BaseHandler handler, ClientSettings clientSettings) {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.scopes;
        this.logger = DEFAULT_LOGGER;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.signInHelper.handleConnectionFailure(connectionResult);
    }

    @Override
    public final void onConnected() {
        this.signInClient.attach(this);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        SignInHelper helper = this.signInHelper;
        ApiConnection lifecycle = (ApiConnection) helper.client.connections.get(helper.key);
        if (lifecycle != null) {
            // While that connection is still signing in, a suspension is reported as an error with
            // ConnectionResult code 17 instead of a suspension; when no connection is found, the
            // event is ignored.
            if (lifecycle.signingIn) {
                lifecycle.reportError(new ConnectionResult(17));
            } else {
                lifecycle.onConnectionSuspended(i);
            }
        }
    }
}
