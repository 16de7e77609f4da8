/*
 * Delivers one player-state notification to a PlayerListener, with eventId choosing the callback.
 * The values are read from the ProviderModule only when invoke runs, not when the event is built.
 * A listener therefore sees the module's state at delivery time, which can differ from the state
 * when the event was queued.
 */
package player;

import media.PlayerListener;

import util.ListenerAction;

public final class ListenerEvent implements ListenerAction {

    public final int eventId;

    public final ProviderModule target;

    public ListenerEvent(ProviderModule playerBase, int i) {
        this.eventId = i;
        this.target = playerBase;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.eventId;
        ProviderModule playerBase = this.target;
        PlayerListener playerListener = (PlayerListener) obj;
        // Ids 0 to 8 each map to one callback; any other id, negative ones included, falls through
        // to onPlayWhenReadyReasonChanged.
        switch (i) {
            case 0:
                // For example, eventId 0 with playbackState 3 and playWhenReady true calls
                // onPlayerStateChanged(3, true), with the state first.
                boolean playWhenReady = playerBase.playWhenReady;
                int i2 = playerBase.playbackState;
                playerListener.onPlayerStateChanged(i2, playWhenReady);
                return;
            case 1:
                playerListener.onRepeatModeChanged(playerBase.repeatMode);
                return;
            case 2:
                playerListener.onPlayerErrorChanged(playerBase.getPlayerError());
                return;
            case 3:
                playerListener.onAvailableCommandsChanged(playerBase.playerCommands);
                return;
            case 4:
                playerListener.onTracksChanged(playerBase.tracks);
                return;
            case 5:
                // Ids 4 and 5 pass the same tracks field to two different callbacks.
                playerListener.onTrackSelectionsChanged(playerBase.tracks);
                return;
            case 6:
                playerListener.onMediaMetadataChanged(playerBase.playbackInfo.mediaMetadata);
                return;
            case 7:
                playerListener.getClass();
                playerListener.onIsLoadingChanged(playerBase.isLoading);
                return;
            case 8:
                boolean playWhenReady2 = playerBase.playWhenReady;
                int i3 = playerBase.playWhenReadyReason;
                playerListener.onPlayWhenReadyChanged(i3, playWhenReady2);
                return;
            default:
                playerListener.onPlayWhenReadyReasonChanged(playerBase.playWhenReadyReason);
                return;
        }
    }
}
