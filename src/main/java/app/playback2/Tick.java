/*
 * An immutable snapshot of player and network readings that BandwidthEstimator.evaluate consumes
 * once per measurement tick. Equality, hashing and the text form cover all eleven fields.
 */
package app.playback2;

public final class Tick {
    public final long nowMs;
    public final boolean started;
    public final boolean playing;
    public final boolean buffering;
    /**
     * evaluate treats the tick as idle unless both this flag and foreground are true. Idle clears
     * an ongoing stall, and the change from idle to active opens a quiet window.
     */
    public final boolean playWhenReady;
    public final boolean foreground;
    public final boolean loading;
    /**
     * evaluate treats a negative total as 0. A total lower than the previous tick's drops the open
     * sample.
     */
    public final long totalBytes;
    /**
     * Added to positionMs to give the buffered media end, with a negative value counted as 0. A
     * value of 30000 or more gives GOOD when no rate comparison is possible.
     */
    public final long bufferedAheadMs;
    /**
     * A positive value is rounded and used as the needed rate. A value of 0 or less makes evaluate
     * fall back to the bitrate learned from sampled media.
     */
    public final long neededBps;
    public final long positionMs;

    public Tick(long nowMs, boolean started, boolean playing, boolean buffering, boolean playWhenReady, boolean foreground, boolean loading, long totalBytes, long bufferedAheadMs, long neededBps, long positionMs) {
        this.nowMs = nowMs;
        this.started = started;
        this.playing = playing;
        this.buffering = buffering;
        this.playWhenReady = playWhenReady;
        this.foreground = foreground;
        this.loading = loading;
        this.totalBytes = totalBytes;
        this.bufferedAheadMs = bufferedAheadMs;
        this.neededBps = neededBps;
        this.positionMs = positionMs;
    }

    @Override
    public final String toString() {

        return "Tick(nowMs=" + this.nowMs + ", started=" + this.started + ", playing=" + this.playing + ", buffering=" + this.buffering + ", playWhenReady=" + this.playWhenReady + ", foreground=" + this.foreground + ", loading=" + this.loading + ", totalBytes=" + this.totalBytes + ", bufferedAheadMs=" + this.bufferedAheadMs + ", neededBps=" + this.neededBps + ", positionMs=" + this.positionMs + ")";
    }

    @Override
    public final int hashCode() {

        // Booleans hash as 1231 and 1237, the values Boolean.hashCode uses, which keeps this
        // consistent with equals.
        return (((((((((((((((((((Long.hashCode(this.nowMs) * 31) + (this.started ? 1231 : 1237)) * 31) + (this.playing ? 1231 : 1237)) * 31) + (this.buffering ? 1231 : 1237)) * 31) + (this.playWhenReady ? 1231 : 1237)) * 31) + (this.foreground ? 1231 : 1237)) * 31) + (this.loading ? 1231 : 1237)) * 31) + Long.hashCode(this.totalBytes)) * 31) + Long.hashCode(this.bufferedAheadMs)) * 31) + Long.hashCode(this.neededBps)) * 31) + Long.hashCode(this.positionMs);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tick)) {
            return false;
        }
        Tick tick = (Tick) other;
        return this.nowMs == tick.nowMs && this.started == tick.started && this.playing == tick.playing && this.buffering == tick.buffering && this.playWhenReady == tick.playWhenReady && this.foreground == tick.foreground && this.loading == tick.loading && this.totalBytes == tick.totalBytes && this.bufferedAheadMs == tick.bufferedAheadMs && this.neededBps == tick.neededBps && this.positionMs == tick.positionMs;
    }
}
