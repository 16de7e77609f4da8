// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): not usable from the registry
// (served only as 8.4.0/19.0.1, which lack this API, and 25.5.0, whose play-services-ads-api is not served).
// Banner (AdView) events; the stand-in AdView only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
