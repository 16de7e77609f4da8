// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): not usable from the registry
// (served only as 8.4.0/19.0.1, which lack this API, and 25.5.0, whose play-services-ads-api is not served).
// A request carries nothing here: no ad server is reached, every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    /** No test devices are known here. */
    public boolean isTestDevice(Context context) { return false; }

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
