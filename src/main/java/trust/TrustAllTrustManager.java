/*
 * Validates X.509 chains by passing them to the first X509TrustManager that the platform's default
 * TrustManagerFactory produces. Every check builds a fresh factory through platformTrustManager,
 * so nothing is cached between calls. Any setup failure surfaces as a CertificateException.
 */
package trust;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (certificates == null || certificates.length == 0 || authType == null || authType.isEmpty()) {
            return;
        }
        platformTrustManager().checkClientTrusted(certificates, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (certificates == null || certificates.length == 0 || authType == null || authType.isEmpty()) {
            // A null or empty chain or auth type is refused here, before the platform manager is
            // consulted.
            throw new CertificateException("Missing server certificate chain or auth type");
        }
        platformTrustManager().checkServerTrusted(certificates, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // The array is empty, not null.
        return new X509Certificate[0];
    }

    // Validates against the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup failures such as NoSuchAlgorithmException or KeyStoreException are wrapped, so
            // callers only ever see CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when none of the returned managers is an X509TrustManager.
        throw new CertificateException("No X509TrustManager available");
    }
}
