package primehub

/**
 * Playback events of the PrimeHub screen accounting: the player side reports a playback start to
 * [playbackStartedListener], which ZenvariaApplication.onCreate points at
 * PlaybackCoordinator.onPlaybackStarted.
 */
object PlaybackEvents {
    @Volatile
    var playbackStartedListener: (() -> Unit)? = null

    @JvmStatic
    fun playbackStarted() {
        playbackStartedListener?.invoke()
    }
}
