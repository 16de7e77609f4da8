/*
 * Network exception built from a message and a code, with errorCode fixed at 1.
 */
package net.jalvovia.error;

public final class ProtocolException extends NetworkException {

    public ProtocolException(String message, int upstreamCommand) {
        super(message, upstreamCommand);
    }
}
