package primehub

/**
 * Merged lambda of the playback coordinator's configuration, picked by [kind];
 * ZenvariaApplication builds kinds 5 and 6 for primehub.PlaybackCoordinatorConfig.
 *
 * Not written: no kind's body is shown (not at the call site, not by the coordinator, whose class
 * is not in the tree); every kind throws, as app.ApplicationCallback does for its unwritten tags.
 * PlaybackCoordinator never calls them.
 */
class PlaybackCallback(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        throw IllegalStateException("PlaybackCallback kind $kind is not written")
}
