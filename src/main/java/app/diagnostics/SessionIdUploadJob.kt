/*
 * Loads the stored session token and passes it with a limit of 20 to owner.uploadReports; a
 * missing or blank token returns an empty result without uploading.
 */
package app.diagnostics

class SessionIdUploadJob(
    private val owner: ReportUploader,
) {
    suspend fun run(): ErrorReportUploadResult {
        val token =
            owner.authRepository
                .loadPrimeHubSessionToken()
                ?.takeIf { tokenText -> tokenText.isNotBlank() }
                ?: return ErrorReportUploadResult(0, emptyList(), emptyList(), false)
        val limit = 20.coerceIn(1, 20)
        return owner.uploadReports(limit, token)
    }
}
