// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform): not served by
// the registry. It answers "consent not required, ads may be requested" and never shows a form.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
