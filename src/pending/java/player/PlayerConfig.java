/*
 * Gathers the default settings for building a player from a Context: renderer and load-control
 * suppliers, a clock transform, the looper to run on, timing values and the default command set.
 * The single constructor fixes every field except enabled. enabled starts false and is the only
 * field left mutable.
 */
package player;

import android.content.Context;
import android.os.Looper;

import app.result.ResultBuilder;

import app.compat.DispatchHandler;
import media.EventSet;

import util.ClockHolder;
import util.ClockSource;
import util.Util;

import base.Supplier;
import base.Transform;

public final class PlayerConfig {
    public final Context context;

    public final Supplier videoRendererFactory;
    public final Supplier audioRendererFactory;
    public final Supplier textRendererFactory;
    public final Supplier metadataRendererFactory;
    public final Supplier loadControl;

    public final Transform clock;

    public final Looper looper;
    public final EventSet playerEvents;

    public final int repeatMode;
    public final boolean pauseAtEndOfMediaItems;

    public final TimeRange seekBackIncrement;
    public final long seekBackMs;

    public final long seekForwardMs;

    public final long releaseTimeoutMs;

    public final PlayerCommands seekParameters;

    public final AdCreditStore bandwidthEstimator;

    public final ClockSource clockSource;

    public final String userAgent;
    public boolean enabled;

    public final int priority;

    public final long maxSeekToPreviousMs;
    public final long detachSurfaceTimeoutMs;

    public final boolean useLazyPreparation;

    public PlayerConfig(Context context) {
        this.context = context;
        int i = 1;
        // The four RendererSupplier instances are told apart only by their leading int: audio gets
        // 1, video 2, text 3 and metadata 4.
        this.audioRendererFactory = new RendererSupplier(i, context);
        this.videoRendererFactory = new RendererSupplier(2, context);
        this.textRendererFactory = new RendererSupplier(3, context);
        this.loadControl = new LoadControlSupplier(0);
        this.metadataRendererFactory = new RendererSupplier(4, context);
        this.clock = new DispatchHandler(2);
        // The value is read but not used.
        String defaultUserAgent = Util.DEFAULT_USER_AGENT;
        Looper myLooper = Looper.myLooper();
        // Falls back to the main looper when the constructing thread has none, so looper is never
        // null.
        this.looper = myLooper == null ? Looper.getMainLooper() : myLooper;
        this.pauseAtEndOfMediaItems = true;
        this.playerEvents = EventSet.DEFAULT;
        // repeatMode reuses the local i, so it is 1, the same int the audio supplier gets.
        this.repeatMode = i;
        this.seekBackIncrement = TimeRange.ZERO;
        this.seekBackMs = 5000L;
        this.seekForwardMs = 15000L;
        this.releaseTimeoutMs = 3000L;
        this.seekParameters = PlayerCommands.DEFAULT;
        this.clockSource = ClockHolder.SYSTEM;
        // Both durations go through Util.msToUs, so the store receives the converted values rather
        // than the raw 20 and 500.
        this.bandwidthEstimator = new AdCreditStore(Util.msToUs(20L), Util.msToUs(500L), 0.999f);
        this.maxSeekToPreviousMs = 500L;
        this.detachSurfaceTimeoutMs = 2000L;
        this.useLazyPreparation = true;
        this.userAgent = "";
        new ResultBuilder(28);
        this.priority = -1000;
    }
}
