// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): not usable from the registry
// (served only as 8.4.0/19.0.1, which lack this API, and 25.5.0, whose play-services-ads-api is not served).
// The two events the app's merged callback (AdEventDispatcher kind 1) forwards.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
