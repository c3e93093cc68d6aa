/*
 * Carries a source round's token, context, due elapsed time and automatic flag.
 */
package app.livetv

data class LiveTvSourceRoundPlan(
    val token: Long,
    val context: LiveTvSourceRoundContext,
    val dueAtElapsedMs: Long,
    val automatic: Boolean
)
