/*
 * Holds a release notice prompt, an optional continue callback, and two defaulted values.
 */
package app.details

data class ReleaseNoticePromptRequest(
    val content: ReleaseNoticePrompt,
    val onContinue: (() -> Unit)?,
    val shownKey: String? = null,
    val openedAtElapsedMs: Long = 0L
)
