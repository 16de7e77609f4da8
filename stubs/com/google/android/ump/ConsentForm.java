// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform): not served by
// the registry. It answers "consent not required, ads may be requested" and never shows a form.
// No form exists here; only the dismissed-listener type is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
