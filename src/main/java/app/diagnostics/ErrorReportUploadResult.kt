package app.diagnostics

/**
 * The result of one error report upload pass under the name SessionIdUploadJob gives it: the
 * pass is ReportUploader.uploadReports (sendReports), whose result is [PrimeHubErrorReportUploadResult]
 * (attempted count, accepted and rejected local ids, whether to retry).
 */
typealias ErrorReportUploadResult = PrimeHubErrorReportUploadResult
