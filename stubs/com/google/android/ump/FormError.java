// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform): not served by
// the registry. It answers "consent not required, ads may be requested" and never shows a form.
// Only the type: no consent step fails here, so no FormError is ever made.
package com.google.android.ump;

public final class FormError {
    private FormError() {}
}
