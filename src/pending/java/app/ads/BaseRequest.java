/*
 * Base for requests, keeping the ad unit id, Context, extras and result callback in public fields.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseRequest {
    public String adUnitId;
    public Context context;
    public Bundle extras;
    public ResultCallback callback;
}
