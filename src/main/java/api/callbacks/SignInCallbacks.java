/*
 * Declares the two sign-in connection callbacks: one for a connection and one for a suspension
 * with its cause.
 */
package api.callbacks;

public interface SignInCallbacks {
    void onConnectionSuspended(int cause);

    void onConnected();
}
