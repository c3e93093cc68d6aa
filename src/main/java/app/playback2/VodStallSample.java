/*
 * Immutable snapshot of player state at one moment, with seventeen fields covering timing, flags,
 * byte and frame counters, and rates. equals, hashCode and toString all use every field in
 * constructor order. Two samples are equal only when every field matches, including nowMs, so two
 * readings of the same state taken at different times are unequal.
 */
package app.playback2;

public final class VodStallSample {
    public final long bandwidthBps;
    public final long bufferedAheadMs;
    public final boolean buffering;
    public final boolean blocked;
    public final long droppedFrames;
    public final long durationMs;
    public final boolean foreground;
    public final long lastByteAtMs;
    public final boolean networkAvailable;
    public final long nowMs;
    public final long positionMs;
    public final boolean playWhenReady;
    public final boolean playing;
    public final long renderedFrames;
    public final long resumeThresholdMs;
    public final long sourceBitrateBps;
    public final boolean started;

    /**
     * Eight booleans follow nowMs, then eight longs. Neighbouring values share a type, so passing
     * two of them in swapped order still compiles. The argument order must match this list
     * exactly.
     */
    public VodStallSample(long nowMs, boolean started, boolean buffering, boolean playing, boolean playWhenReady, boolean foreground, boolean networkAvailable, boolean blocked, long durationMs, long positionMs, long bufferedAheadMs, long lastByteAtMs, long renderedFrames, long droppedFrames, long bandwidthBps, long sourceBitrateBps, long resumeThresholdMs) {
        this.nowMs = nowMs;
        this.started = started;
        this.buffering = buffering;
        this.playing = playing;
        this.playWhenReady = playWhenReady;
        this.foreground = foreground;
        this.networkAvailable = networkAvailable;
        this.blocked = blocked;
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        this.bufferedAheadMs = bufferedAheadMs;
        this.lastByteAtMs = lastByteAtMs;
        this.renderedFrames = renderedFrames;
        this.droppedFrames = droppedFrames;
        this.bandwidthBps = bandwidthBps;
        this.sourceBitrateBps = sourceBitrateBps;
        this.resumeThresholdMs = resumeThresholdMs;
    }

    @Override
    public final boolean equals(Object other) {
        // Same object gives true without comparing fields.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null returns false here rather than throwing.
        if (!(other instanceof VodStallSample)) {
            return false;
        }
        VodStallSample vodStallSample = (VodStallSample) other;
        // Each primitive is compared with !=, and the first mismatch returns false.
        if (this.nowMs != vodStallSample.nowMs || this.started != vodStallSample.started || this.buffering != vodStallSample.buffering || this.playing != vodStallSample.playing || this.playWhenReady != vodStallSample.playWhenReady || this.foreground != vodStallSample.foreground || this.networkAvailable != vodStallSample.networkAvailable || this.blocked != vodStallSample.blocked || this.durationMs != vodStallSample.durationMs || this.positionMs != vodStallSample.positionMs || this.bufferedAheadMs != vodStallSample.bufferedAheadMs || this.lastByteAtMs != vodStallSample.lastByteAtMs || this.renderedFrames != vodStallSample.renderedFrames || this.droppedFrames != vodStallSample.droppedFrames || this.bandwidthBps != vodStallSample.bandwidthBps || this.sourceBitrateBps != vodStallSample.sourceBitrateBps || this.resumeThresholdMs != vodStallSample.resumeThresholdMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts with the hash of nowMs, then for each later field multiplies by 31 and adds that
        // field's hash, with int overflow wrapping. Boolean.hashCode gives 1231 for true and 1237
        // for false. Long.hashCode folds the high 32 bits into the low 32 bits. Example: nowMs 5
        // with started true gives 5 * 31 + 1231 = 1386 before buffering is mixed in.
        return (((((((((((((((((((((((((((((((Long.hashCode(this.nowMs) * 31) + Boolean.hashCode(this.started)) * 31) + Boolean.hashCode(this.buffering)) * 31) + Boolean.hashCode(this.playing)) * 31) + Boolean.hashCode(this.playWhenReady)) * 31) + Boolean.hashCode(this.foreground)) * 31) + Boolean.hashCode(this.networkAvailable)) * 31) + Boolean.hashCode(this.blocked)) * 31) + Long.hashCode(this.durationMs)) * 31) + Long.hashCode(this.positionMs)) * 31) + Long.hashCode(this.bufferedAheadMs)) * 31) + Long.hashCode(this.lastByteAtMs)) * 31) + Long.hashCode(this.renderedFrames)) * 31) + Long.hashCode(this.droppedFrames)) * 31) + Long.hashCode(this.bandwidthBps)) * 31) + Long.hashCode(this.sourceBitrateBps)) * 31) + Long.hashCode(this.resumeThresholdMs);
    }

    @Override
    public final String toString() {
        // Lists fields in constructor order, each as name=value.
        return "VodStallSample(nowMs=" + this.nowMs + ", started=" + this.started + ", buffering=" + this.buffering + ", playing=" + this.playing + ", playWhenReady=" + this.playWhenReady + ", foreground=" + this.foreground + ", networkAvailable=" + this.networkAvailable + ", blocked=" + this.blocked + ", durationMs=" + this.durationMs + ", positionMs=" + this.positionMs + ", bufferedAheadMs=" + this.bufferedAheadMs + ", lastByteAtMs=" + this.lastByteAtMs + ", renderedFrames=" + this.renderedFrames + ", droppedFrames=" + this.droppedFrames + ", bandwidthBps=" + this.bandwidthBps + ", sourceBitrateBps=" + this.sourceBitrateBps + ", resumeThresholdMs=" + this.resumeThresholdMs + ")";
    }
}
