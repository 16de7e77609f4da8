// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): not served by the registry.
// Values are the defaults the app sets; nothing is ever fetched.
// One value (a default, or none), read with the real SDK's rules and fall-backs ("", false, 0, 0.0).
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

public final class FirebaseRemoteConfigValue {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() { return value == null ? "" : value; }

    public boolean asBoolean() { return value != null && TRUE.matcher(value.trim()).matches(); }

    public long asLong() {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double asDouble() {
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
