/*
 * Groups an optional source key, a list of languages, an expected LanguageInfo and a preferred
 * string.
 */
package app.playback2

internal data class PendingLanguageSwitch(
    val sourceKey: String?,
    val languages: List<String>,
    val expected: LanguageInfo,
    val preferred: String,
)
