// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): not usable from the registry
// (served only as 8.4.0/19.0.1, which lack this API, and 25.5.0, whose play-services-ads-api is not served).
// A plain empty View: it shows nothing, and loadAd tells its listener "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { adListener = listener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    /** Fails later on the main thread, like the SDK, so a listener set after loadAd still hears it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", MobileAds.ERROR_DOMAIN));
            }
        });
    }
}
