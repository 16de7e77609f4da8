/*
 * Tracks a playback position in microseconds that advances with SystemClock.elapsedRealtime once
 * start has been called. positionUs is the position at the last rebase, and baseElapsedMs is the
 * elapsed time at that rebase. getPositionUs adds the time since then, scaled by the playback
 * parameters.
 */
package player;

import android.os.SystemClock;

import media.PlaybackParameters;

import util.ClockHolder;
import util.ClockSource;
import util.Util;

public final class StandaloneClock implements ExplainType {

    public final ClockHolder clock;

    public long baseElapsedMs;

    public boolean started;

    public long positionUs;

    public PlaybackParameters playbackParameters;

    public StandaloneClock(ClockHolder clockHolder) {

        this.clock = clockHolder;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // Folds the time that passed at the old speed into positionUs before the switch, so the
        // new speed applies only from this point on.
        if (this.started) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long elapsedRealtime;
        long j = this.positionUs;
        // Before start, the position stays at positionUs and does not advance.
        if (this.started) {
            ((ClockSource) this.clock).getClass();
            // For example, rebased at 10000 ms and read at 12500 ms gives 2500 ms; at speed 1 this
            // goes through Util.msToUs, otherwise it is multiplied by playoutScale.
            long elapsedRealtime2 = SystemClock.elapsedRealtime() - this.baseElapsedMs;
            float f = this.playbackParameters.speed;

            if (f == 1.0f) {
                elapsedRealtime = Util.msToUs(elapsedRealtime2);
            } else {
                elapsedRealtime = elapsedRealtime2 * this.playbackParameters.playoutScale;
            }
            j += elapsedRealtime;
        }
        return j;
    }

    public final void resetPosition(long basePositionUs) {
        this.positionUs = basePositionUs;
        if (this.started) {
            ((ClockSource) this.clock).getClass();
            this.baseElapsedMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    public final void start() {
        // A second call to start leaves the base untouched, so repeated calls do not restart the
        // elapsed time.
        if (!this.started) {

            ((ClockSource) this.clock).getClass();
            this.baseElapsedMs = SystemClock.elapsedRealtime();
            this.started = true;
        }
    }

}
