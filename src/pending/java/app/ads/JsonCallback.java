/*
 * Callback with separate hooks for a parsed JSONObject and for a Response.
 */
package app.ads;

import org.json.JSONObject;

import timeline.Response;

public interface JsonCallback {
    void onJson(JSONObject json);

    void onResponse(Response response);
}
