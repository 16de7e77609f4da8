/*
 * Network failures that carry a numeric code. Each constructor passes its code through
 * adjustErrorCode to DataSourceException and also keeps a separate errorCode field.
 * fromIOException chooses a code from an IOException's type or message.
 */
package net.jalvovia.error;

import com.google.android.gms.internal.ads.ex;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class NetworkException extends DataSourceException {

    /**
     * Set to 1 by every constructor except the (IOException, int, int) one, which stores its third
     * argument.
     */
    public final int errorCode;

    public NetworkException() {
        super(adjustErrorCode(2008, 1));
        this.errorCode = 1;
    }

    public NetworkException(IOException cause, int upstreamCommand, int errorCode) {
        super(adjustErrorCode(upstreamCommand, errorCode), cause);
        this.errorCode = errorCode;
    }

    public NetworkException(String message, int upstreamCommand) {
        super(message, adjustErrorCode(upstreamCommand, 1));
        this.errorCode = 1;
    }

    public NetworkException(String message, IOException cause, int upstreamCommand) {
        super(message, adjustErrorCode(upstreamCommand, 1), cause);
        this.errorCode = 1;
    }

    /**
     * Returns aopCode unchanged except for the pair (2000, 1), which becomes 2001. For example,
     * (2000, 3) stays 2000 and (2008, 1) stays 2008.
     */
    public static int adjustErrorCode(int aopCode, int otelCode) {
        return (aopCode == 2000 && otelCode == 1) ? 2001 : aopCode;
    }

    public static NetworkException fromIOException(IOException e, int method) {
        int code;
        String msg = e.getMessage();

        // SocketTimeoutException is a subclass of InterruptedIOException, so this test must come
        // first, or timeouts would get 1004.
        if (e instanceof SocketTimeoutException) {
            code = 2002;
        } else if (e instanceof InterruptedIOException) {
            code = 1004;
        } else if (msg != null && ex.V0(msg).matches("cleartext.*not permitted.*")) {
            code = 2007;
        } else {
            code = 2001;
        }

        // In the plain case the computed code goes in as upstreamCommand and method as errorCode,
        // following that constructor's parameter order.
        return code == 2007
                ? new CleartextNotPermittedException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", e, code)
                : new NetworkException(e, code, method);
    }
}
