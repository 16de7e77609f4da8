/*
 * Callback told when a state flips, with fg carrying the new boolean.
 */
package app.ads;

public interface StateListener {
    void onStateChanged(boolean fg);
}
