/*
 * A WebView whose window-focus callback catches and drops a NullPointerException thrown by the
 * parent implementation, so a focus change does not crash the app.
 */
package app.ads;

import android.content.Context;
import android.webkit.WebView;

public final class FocusAwareWebView extends WebView {
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        try {
            super.onWindowFocusChanged(hasWindowFocus);
        } catch (NullPointerException ignored) {
        }
    }

    public FocusAwareWebView(Context context) {
        super(context);
    }
}
