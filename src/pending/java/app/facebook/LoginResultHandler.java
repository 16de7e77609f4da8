/*
 * Receives the outcome of a JSON request on behalf of a TokenAuthHandler. A JSON reply puts its id
 * under the USER_ID key in the held bundle, then passes the bundle and fragment to handleBundle. A
 * request error, or a JSONException while reading the id, completes the handler's client with an
 * error result that ResultFactory builds from the pending request and the exception message.
 */
package app.facebook;

import android.os.Bundle;
import android.os.Parcelable;

import app.ads.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

import results.ResultFactory;

import timeline.RequestException;

public final class LoginResultHandler implements JsonCallback {

    public final Bundle bundle;
    public final TokenAuthHandler handler;
    public final StepsFragment fragment;

    public LoginResultHandler(Bundle bundle, TokenAuthHandler handler, StepsFragment fragment) {
        this.bundle = bundle;
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(RequestException error) {
        AuthClient client = this.handler.getClient();
        Parcelable.Creator<AuthResult> creator = AuthResult.CREATOR;
        // A null error still ends the pending request with an error result, just with a null
        // message.
        String message = error != null ? error.getMessage() : null;
        client.complete(ResultFactory.createError(this.handler.getClient().pendingRequest, "Caught exception", message, null));
    }

    @Override
    public final void onJson(JSONObject jSONObject) {
        TokenAuthHandler handler = this.handler;
        try {
            // A null JSON object stores a null id and still reaches handleBundle. A missing id
            // makes getString throw, which skips handleBundle and takes the error path below.
            this.bundle.putString("com.facebook.platform.extra.USER_ID", jSONObject != null ? jSONObject.getString("id") : null);
            handler.handleBundle(this.bundle, this.fragment);
        } catch (JSONException e) {
            AuthClient client = handler.getClient();
            Parcelable.Creator<AuthResult> creator = AuthResult.CREATOR;
            String message = e.getMessage();
            client.complete(ResultFactory.createError(handler.getClient().pendingRequest, "Caught exception", message, null));
        }
    }
}
