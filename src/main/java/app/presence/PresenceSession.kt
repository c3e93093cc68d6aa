package app.presence

/**
 * One presence session: the screen the user is on and what they are doing there, published through
 * [publisher] while the session is connected, and told to [listeners] on every change.
 *
 * Written from its one caller, AppNavigation: it changes [screen] (and, for screens that do not
 * report an activity of their own, sets [activity] to "browsing") under [lock], asks
 * [refreshState] whether the state now differs from what was last published, and after the lock
 * calls [publish] when it does and the session [isConnected], then [notifyChanged].
 */
class PresenceSession(
    private val publisher: (screen: String?, activity: String?) -> Unit,
) {
    /** Guards [screen], [activity] and the published state. */
    val lock = Any()

    var screen: String? = null
    var activity: String? = null

    @Volatile
    var isConnected: Boolean = false

    private var publishedScreen: String? = null
    private var publishedActivity: String? = null
    private var dirty = false

    private val listeners = mutableListOf<() -> Unit>()

    /** Whether the state differs from the last published one; call under [lock]. */
    fun refreshState(): Boolean {
        dirty = screen != publishedScreen || activity != publishedActivity
        return dirty
    }

    /** Publishes the current state when it changed since the last publish. */
    fun publish() {
        val (screenNow, activityNow) = synchronized(lock) {
            if (!dirty) return
            dirty = false
            publishedScreen = screen
            publishedActivity = activity
            screen to activity
        }
        publisher(screenNow, activityNow)
    }

    fun addListener(listener: () -> Unit) {
        synchronized(listeners) { listeners += listener }
    }

    fun removeListener(listener: () -> Unit) {
        synchronized(listeners) { listeners -= listener }
    }

    /** Tells every listener that the state changed. */
    fun notifyChanged() {
        val current = synchronized(listeners) { listeners.toList() }
        current.forEach { it() }
    }

    companion object {
        /**
         * Screens that report their own activity (watching, on the player and live TV), which a
         * route change must not reset to "browsing".
         */
        val screensWithOwnActivity: Set<String> = setOf("player", "tv")
    }
}
