/*
 * Immutable buffer configuration with five integer settings. A sixth setting, bufferForPlaybackMs,
 * has no field and appears only as the fixed value 150 in hashCode and toString. equals and
 * hashCode cover the same five fields, so equal profiles hash alike.
 */
package app.playback2;

public final class PlaybackBufferProfile {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferBytes;
    public final int backBufferMs;

    public PlaybackBufferProfile(int minBufferMs, int maxBufferMs, int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, int backBufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
        this.backBufferMs = backBufferMs;
    }

    public final int getBackBufferMs() {
        return this.backBufferMs;
    }

    public final int getMaxBufferMs() {
        return this.maxBufferMs;
    }

    public final int getMinBufferMs() {
        return this.minBufferMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // This is equal only to another PlaybackBufferProfile whose five stored fields all
            // match. The constant 150 is the same for every instance, so it needs no comparison.
            return (other instanceof PlaybackBufferProfile) && this.minBufferMs == ((PlaybackBufferProfile) other).minBufferMs && this.maxBufferMs == ((PlaybackBufferProfile) other).maxBufferMs && this.bufferForPlaybackAfterRebufferMs == ((PlaybackBufferProfile) other).bufferForPlaybackAfterRebufferMs && this.targetBufferBytes == ((PlaybackBufferProfile) other).targetBufferBytes && this.backBufferMs == ((PlaybackBufferProfile) other).backBufferMs;
        }
        return true;
    }

    // bufferForPlaybackMs is always 150
    @Override
    public final int hashCode() {
        // With all five fields at 0 the result is 150 * 31 * 31 * 31 = 4468650. int arithmetic
        // wraps without error on large field values.
        return ((((this.minBufferMs * 31 + this.maxBufferMs) * 31 + 150) * 31 + this.bufferForPlaybackAfterRebufferMs) * 31 + this.targetBufferBytes) * 31 + this.backBufferMs;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackBufferProfile(minBufferMs=");
        sb.append(this.minBufferMs);
        sb.append(", maxBufferMs=");
        sb.append(this.maxBufferMs);
        // The literal 150 is printed in place of a field so the text matches the value mixed into
        // hashCode.
        sb.append(", bufferForPlaybackMs=150, bufferForPlaybackAfterRebufferMs=");
        sb.append(this.bufferForPlaybackAfterRebufferMs);
        sb.append(", targetBufferBytes=");
        sb.append(this.targetBufferBytes);
        sb.append(", backBufferMs=");
        return sb.append(this.backBufferMs).append(")").toString();
    }
}
