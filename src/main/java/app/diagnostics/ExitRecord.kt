/*
 * Holds one process-exit record; buildProcessDeath attaches it to a finding.
 */
package app.diagnostics

data class ExitRecord(
    val reason: Int,
    val status: Int,
    val importance: Int,
    @JvmField val timestampMs: Long,
    val pid: Int,
    val description: String?,
    val pssKb: Long,
    val rssKb: Long,
)
