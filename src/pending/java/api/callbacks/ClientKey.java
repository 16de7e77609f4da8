/*
 * Identifies a client by an ApiDescriptor, a GoogleSignInConfig and a tag string, so it can act as
 * a map key. equals compares the three fields pairwise through PriceFormatter.equal, and hashCode
 * returns a hash computed once in the constructor.
 */
package api.callbacks;

import java.util.Arrays;

import api.GoogleSignInConfig;
import apis.ApiDescriptor;
import formatting.PriceFormatter;

public final class ClientKey {
    public final ApiDescriptor apiKey;

    @Override
    public final int hashCode() {
        return this.hash;
    }

    public final GoogleSignInConfig featureKey;
    public final String tag;
    public final int hash;

    public ClientKey(ApiDescriptor apiDescriptor, GoogleSignInConfig googleSignInConfig, String str) {
        this.apiKey = apiDescriptor;
        this.featureKey = googleSignInConfig;
        this.tag = str;
        // Computed once from the same three fields that equals compares, so each hashCode call
        // costs nothing.
        this.hash = Arrays.hashCode(new Object[]{apiDescriptor, googleSignInConfig, str});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientKey)) {
            return false;
        }
        ClientKey clientKey = (ClientKey) obj;
        return PriceFormatter.equal(this.apiKey, clientKey.apiKey) && PriceFormatter.equal(this.featureKey, clientKey.featureKey) && PriceFormatter.equal(this.tag, clientKey.tag);
    }
}
