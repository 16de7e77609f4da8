// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): not usable from the registry
// (served only as 8.4.0/19.0.1, which lack this API, and 25.5.0, whose play-services-ads-api is not served).
// No ad is ever shown here, so no paid event and no AdValue is ever made.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {}
}
