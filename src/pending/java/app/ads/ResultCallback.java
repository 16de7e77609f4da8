/*
 * Callback receiving a result Bundle together with a Response.
 */
package app.ads;

import android.os.Bundle;

import timeline.Response;

public interface ResultCallback {

    void onResult(Bundle bundle, Response response);
}
