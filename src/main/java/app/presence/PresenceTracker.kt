package app.presence

/**
 * Where the app reports which screen the user is on. AppNavigation writes each new route's leading
 * name into the running [session], when there is one; [lastRoute] keeps it from reporting the
 * same route twice.
 */
object PresenceTracker {
    /** The last route AppNavigation looked at (null before the first). */
    @Volatile
    var lastRoute: String? = null

    /** The running presence session, or null while none is started. */
    @Volatile
    var session: PresenceSession? = null

    /** [text] cut to at most [maxLength] characters. */
    fun clip(maxLength: Int, text: String): String =
        if (text.length <= maxLength) text else text.substring(0, maxLength)
}
