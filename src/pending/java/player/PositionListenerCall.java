/*
 * Carries a width and a height, and when invoked with a PlayerListener passes them to
 * onSizeChanged in that order.
 */
package player;

import media.PlayerListener;

import util.ListenerAction;

public final class PositionListenerCall implements ListenerAction {

    public final int width;

    public final int height;

    public PositionListenerCall(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object listener) {
        PlayerListener playerListener = (PlayerListener) listener;

        playerListener.onSizeChanged(this.width, this.height);
    }
}
