package app.diagnostics

/**
 * Result of one upload pass over the pending error reports.
 */
data class PrimeHubErrorReportUploadResult(
    val attempted: Int,
    val acceptedLocalIds: Set<String>,
    val rejectedLocalIds: Set<String>,
    val shouldRetry: Boolean,
) {
    /**
     * The same result from lists of local ids (SessionIdUploadJob's empty result when there is no
     * session token: ErrorReportUploadResult(0, emptyList(), emptyList(), false)).
     */
    constructor(
        attempted: Int,
        acceptedLocalIds: List<String>,
        rejectedLocalIds: List<String>,
        shouldRetry: Boolean,
    ) : this(attempted, acceptedLocalIds.toSet(), rejectedLocalIds.toSet(), shouldRetry)
}
