// Stand-in for AppsFlyer's licence-verification (LVL) add-on, which Maven Central does not serve.
// The AppsFlyer SDK (af-android-sdk) links against it; on the JVM its absence fails the SDK's
// start. There is no licence server here: every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("No licence server"));
    }
}
