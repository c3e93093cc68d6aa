/*
 * Immutable snapshot of one live playback progress tick: clock and position times, frame counts,
 * buffer and last-byte times, and player, UI and recovery flags. It carries only values, and its
 * hand-written hashCode and toString present the sample as eighteen fields in a fixed order.
 */
package app.livetv

/**
 * Equality comes from the data class and compares the sixteen constructor properties, so hashCode
 * below must keep giving equal samples equal hashes.
 */
data class LiveTvProgressSample(
    val nowMs: Long,
    val positionMs: Long,
    val presentedFrames: Int,
    val droppedFrames: Int,
    val bufferedMs: Long,
    val lastByteMs: Long,
    val loading: Boolean,
    val ready: Boolean,
    val isPlaying: Boolean,
    val playWhenReady: Boolean,
    val firstFrame: Boolean,
    val audioOnly: Boolean,
    val foreground: Boolean,
    val surfaceAvailable: Boolean?,
    val recoveryPending: Boolean,
    val mediaIsTs: Boolean
) {
    /**
     * A 31-multiplier fold over the properties in declaration order. Int fields are added
     * directly, since an Int hashes to itself.
     */
    override fun hashCode(): Int {
        var result = nowMs.hashCode()
        result = result * 31 + positionMs.hashCode()
        result = result * 31 + presentedFrames
        result = result * 31 + droppedFrames
        result = result * 31 + bufferedMs.hashCode()
        result = result * 31 + lastByteMs.hashCode()
        result = result * 31 + loading.hashCode()
        result = result * 31 + ready.hashCode()
        result = result * 31 + isPlaying.hashCode()
        result = result * 31 + playWhenReady.hashCode()
        result = result * 31 + firstFrame.hashCode()
        result = result * 31 + audioOnly.hashCode()
        result = result * 31 + foreground.hashCode()
        // A null surfaceAvailable adds 0, which differs from Boolean true (1231) and false (1237).
        result = result * 31 + (surfaceAvailable?.hashCode() ?: 0)
        // catchup and cast are always false
        result = result * 31 + false.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + recoveryPending.hashCode()
        result = result * 31 + mediaIsTs.hashCode()
        return result
    }

    /**
     * Uses the usual data class text layout, with catchup and cast placed between surfaceAvailable
     * and recoveryPending. A null surfaceAvailable prints as "null".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LiveTvProgressSample(nowMs=").append(nowMs).append(", positionMs=").append(positionMs)
            .append(", presentedFrames=").append(presentedFrames).append(", droppedFrames=").append(droppedFrames)
            .append(", bufferedMs=").append(bufferedMs).append(", lastByteMs=").append(lastByteMs).append(", loading=")
            .append(loading).append(", ready=").append(ready).append(", isPlaying=").append(isPlaying)
            .append(", playWhenReady=").append(playWhenReady).append(", firstFrame=").append(firstFrame)
            .append(", audioOnly=").append(audioOnly).append(", foreground=").append(foreground)
            .append(", surfaceAvailable=").append(surfaceAvailable).append(", catchup=").append(false)
            .append(", cast=").append(false).append(", recoveryPending=").append(recoveryPending)
            .append(", mediaIsTs=").append(mediaIsTs)
        sb.append(")")
        return sb.toString()
    }
}
