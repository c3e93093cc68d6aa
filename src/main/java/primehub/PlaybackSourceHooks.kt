package primehub

/** Holder of the playback-source callback that ZenvariaApplication.onCreate installs. */
object PlaybackSourceHooks {
    @Volatile
    var callback: (() -> Any?)? = null
}
