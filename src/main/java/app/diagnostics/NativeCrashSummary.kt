/*
 * Holds the fields parsed from a native crash record, plus the bytes consumed and whether the
 * input was truncated.
 */
package app.diagnostics

data class NativeCrashSummary(
    val signal: Int? = null,
    val signalName: String? = null,
    val abortMessage: String? = null,
    val threadName: String? = null,
    val frames: List<String> = emptyList(),
    val textTrace: String? = null,
    val bytesRead: Long,
    val truncated: Boolean
)
