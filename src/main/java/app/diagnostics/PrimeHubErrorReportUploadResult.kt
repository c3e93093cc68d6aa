package app.diagnostics

/**
 * Result of one upload pass over the pending error reports.
 */
data class PrimeHubErrorReportUploadResult(
    val attempted: Int,
    val acceptedLocalIds: Set<String>,
    val rejectedLocalIds: Set<String>,
    val shouldRetry: Boolean,
)
