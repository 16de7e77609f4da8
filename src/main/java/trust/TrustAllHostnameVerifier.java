package trust;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // A null host name or session is rejected without reaching the platform verifier.
        if (hostname == null || session == null) {
            return false;
        }
        // Checks the host name the same way the platform does.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
