/*
 * Holds two final references: the constructor's StateListener goes to handler and its StateHandler
 * to deferral.
 */
package app.ads;

public final class CallbackPair {
    public final StateHandler deferral;
    public final StateListener handler;

    public CallbackPair(StateListener stateListener, StateHandler stateHandler) {
        this.handler = stateListener;
        this.deferral = stateHandler;
    }
}
