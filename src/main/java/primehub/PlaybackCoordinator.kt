package primehub

/**
 * The PrimeHub screen ("telas") coordinator's process-wide state: ZenvariaApplication.onCreate sets
 * its [config] and routes PlaybackEvents' playback starts to [onPlaybackStarted].
 *
 * Written from the call sites only: a playback start is recorded (count and time of the last
 * start). What the coordinator does with the screen preferences and its two callbacks is not in
 * the tree (its class is missing), so nothing more is done here.
 */
object PlaybackCoordinator {
    @Volatile
    var config: PlaybackCoordinatorConfig? = null

    @Volatile
    var playbackStarts: Long = 0L
        private set

    @Volatile
    var lastPlaybackStartedAt: Long = 0L
        private set

    @JvmStatic
    fun onPlaybackStarted() {
        synchronized(this) {
            playbackStarts++
            lastPlaybackStartedAt = System.currentTimeMillis()
        }
    }
}
