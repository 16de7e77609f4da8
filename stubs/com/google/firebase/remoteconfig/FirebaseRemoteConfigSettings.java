// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): not served by the registry.
// Values are the defaults the app sets; nothing is ever fetched.
// Nothing is fetched here, so the fetch timeout has no use and is not kept.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {}

    public static final class Builder {
        public Builder setFetchTimeoutInSeconds(long duration) {
            if (duration < 0) throw new IllegalArgumentException("Fetch connection timeout has to be a non-negative number. " + duration + " is an invalid argument");
            return this;
        }

        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(); }
    }
}
