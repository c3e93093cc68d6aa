package app.playback3

/**
 * Adapts androidx.compose.foundation.lazy.LazyListScope.D to a plain String-to-String function.
 */
object TrimFunction : (String) -> String {
    override fun invoke(s: String): String {
        return androidx.compose.foundation.lazy.LazyListScope.D(s, "p0", s)
    }
}
