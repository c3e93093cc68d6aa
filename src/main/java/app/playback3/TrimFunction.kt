package app.playback3

/**
 * Adapts StringHelpers.trimText (the outlined parameter check plus trim) to a plain String-to-String function.
 */
object TrimFunction : (String) -> String {
    override fun invoke(s: String): String {
        return app.playback2.StringHelpers.trimText(s, "p0", s)
    }
}
