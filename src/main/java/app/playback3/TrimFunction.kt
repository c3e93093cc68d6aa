package app.playback3

/**
 * Adapts a0.z_2.D to a plain String-to-String function.
 */
object TrimFunction : (String) -> String {
    override fun invoke(s: String): String {
        return a0.z_2.D(s, "p0", s)
    }
}
