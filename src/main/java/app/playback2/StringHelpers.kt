package app.playback2

/**
 * R8 outline holder for a string helper of the player package.
 *
 * Its one caller, SeamlessModeParser.parseMode, calls `StringHelpers.trimText(s, "value", s)` and then matches the
 * result ("Matching happens after trimming"): the outline of Kotlin's parameter check (the second argument is the
 * checked parameter's name) followed by `trim()`. The parameter is non-null on the Kotlin side, so only the trim is
 * left to do. app/playback3/TrimFunction.kt made the same call under a shrunk outline name (with "p0" as the second argument) and
 * now calls this one.
 */
object StringHelpers {
    @JvmStatic
    fun trimText(checked: String, parameterName: String, text: String): String = text.trim()
}
