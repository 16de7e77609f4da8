/*
 * AppComponent built from a string and a Bundle, with one shared default RequestOptions created
 * from 27 and 0.
 */
package app.ads;

import android.os.Bundle;

import recents.RequestOptions;

public final class BundleRequest extends AppComponent {
    public static final RequestOptions DEFAULT_OPTIONS = new RequestOptions(27, 0);

    public BundleRequest(String str, Bundle bundle) {
        super(str, bundle);
    }
}
