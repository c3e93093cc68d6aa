/*
 * Keeps an immutable snapshot of playback progress timing: time, position and playing flag of the
 * last tick, time and position of the last remote report, the last local time and a pending-seek
 * flag. Each update builds a new instance through copy, whose bit mask picks which fields keep
 * their current value. withLastLocalAtMs and withRemoteSnapshot are fixed masks over copy. equals,
 * hashCode and toString cover all seven fields.
 */
package app.playback2;

public final class PlaybackProgressCadence {
    public final long lastTickAtMs;
    public final long lastTickPositionSeconds;
    public final boolean lastTickPlaying;
    public final long lastRemoteAtMs;
    public final long lastRemotePositionSeconds;
    public final long lastLocalAtMs;
    public final boolean pendingSeek;

    public PlaybackProgressCadence() {
        // Both position fields start at -1, and every time starts at 0 and every flag at false.
        // The constructor takes the two booleans last, which is not the field order.
        this(0L, -1L, 0L, -1L, 0L, false, false);
    }

    // Each set bit in mask keeps the current value of the matching field
    public static PlaybackProgressCadence copy(PlaybackProgressCadence playbackProgressCadence, long j, long j2, boolean z, long j3, long j4, long j5, boolean z2, int i) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 match the fields in declaration order. For example, mask
        // 95 (1+2+4+8+16+64) leaves only bit 32 clear, so only lastLocalAtMs takes the passed j5.
        long tickAt = (i & 1) != 0 ? playbackProgressCadence.lastTickAtMs : j;
        long tickPosition = (i & 2) != 0 ? playbackProgressCadence.lastTickPositionSeconds : j2;
        boolean tickPlaying = (i & 4) != 0 ? playbackProgressCadence.lastTickPlaying : z;
        long remoteAt = (i & 8) != 0 ? playbackProgressCadence.lastRemoteAtMs : j3;
        long remotePosition = (i & 16) != 0 ? playbackProgressCadence.lastRemotePositionSeconds : j4;
        long localAt = (i & 32) != 0 ? playbackProgressCadence.lastLocalAtMs : j5;
        boolean seek = (i & 64) != 0 ? playbackProgressCadence.pendingSeek : z2;
        // This dereferences the source, so a null source throws NullPointerException even when the
        // mask is zero and nothing above read it.
        playbackProgressCadence.getClass();
        return new PlaybackProgressCadence(tickAt, tickPosition, remoteAt, remotePosition, localAt, tickPlaying, seek);
    }

    public final PlaybackProgressCadence withLastLocalAtMs(long j) {
        // Mask 95 keeps every field except lastLocalAtMs, which becomes j.
        return copy(this, 0L, 0L, false, 0L, 0L, j, false, 95);
    }

    public final PlaybackProgressCadence withRemoteSnapshot(long j, long j2) {
        // Mask 7 keeps the three tick fields. j becomes both lastRemoteAtMs and lastLocalAtMs, and
        // j2 becomes the remote position. Bit 64 is clear, so pendingSeek is reset to false.
        return copy(this, 0L, 0L, false, j, j2, j, false, 7);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackProgressCadence)) {
            return false;
        }
        PlaybackProgressCadence other = (PlaybackProgressCadence) o;
        if (lastTickAtMs != other.lastTickAtMs) {
            return false;
        }
        if (lastTickPositionSeconds != other.lastTickPositionSeconds) {
            return false;
        }
        if (lastTickPlaying != other.lastTickPlaying) {
            return false;
        }
        if (lastRemoteAtMs != other.lastRemoteAtMs) {
            return false;
        }
        if (lastRemotePositionSeconds != other.lastRemotePositionSeconds) {
            return false;
        }
        if (lastLocalAtMs != other.lastLocalAtMs) {
            return false;
        }
        return pendingSeek == other.pendingSeek;
    }

    @Override
    public final int hashCode() {
        long tickAt = this.lastTickAtMs;
        long tickPosition = this.lastTickPositionSeconds;
        // Each long is folded as Long.hashCode does (high word XOR low word), each boolean maps to
        // 1231 or 1237 as Boolean.hashCode does, and the terms combine with factor 31 in field
        // order.
        int result = (((int) (tickAt ^ tickAt >>> 32) * 31 + (int) (tickPosition ^ tickPosition >>> 32)) * 31
                + (lastTickPlaying ? 1231 : 1237)) * 31;
        long remoteAt = this.lastRemoteAtMs;
        long remotePosition = this.lastRemotePositionSeconds;
        long localAt = this.lastLocalAtMs;
        return (((result + (int) (remoteAt ^ remoteAt >>> 32)) * 31 + (int) (remotePosition ^ remotePosition >>> 32)) * 31
                + (int) (localAt ^ localAt >>> 32)) * 31 + (pendingSeek ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return
                new StringBuilder("PlaybackProgressCadence(lastTickAtMs=").append(lastTickAtMs)
                .append(", lastTickPositionSeconds=").append(lastTickPositionSeconds).append(", lastTickPlaying=").append(lastTickPlaying)
                .append(", lastRemoteAtMs=").append(lastRemoteAtMs).append(", lastRemotePositionSeconds=").append(lastRemotePositionSeconds)
                .append(", lastLocalAtMs=").append(lastLocalAtMs).append(", pendingSeek=").append(pendingSeek).append(")").toString();
    }

    public PlaybackProgressCadence(long lastTickAtMs, long lastTickPositionSeconds, long lastRemoteAtMs, long lastRemotePositionSeconds, long lastLocalAtMs, boolean lastTickPlaying, boolean pendingSeek) {
        this.lastTickAtMs = lastTickAtMs;
        this.lastTickPositionSeconds = lastTickPositionSeconds;
        this.lastTickPlaying = lastTickPlaying;
        this.lastRemoteAtMs = lastRemoteAtMs;
        this.lastRemotePositionSeconds = lastRemotePositionSeconds;
        this.lastLocalAtMs = lastLocalAtMs;
        this.pendingSeek = pendingSeek;
    }
}
