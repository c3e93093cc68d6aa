/*
 * Bundles a download's context, HTTP client, failure reporter, two timeouts and a host check from
 * HostPolicy. It then runs DownloadApkJob on the IO dispatcher, passing itself in so the job can
 * reach them.
 */
package app.update

import android.content.Context
import app.dns.HostPolicy
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class UpdateDownloader(
    val context: Context,
    val okHttpClient: OkHttpClient,
    securityEventReporter: UpdateReporter
) {
    val failureReporter = securityEventReporter::reportFailure

    /**
     * 60_000 ms is one minute and 120_000 ms is two minutes.
     */
    val shortTimeoutMs = 60_000L
    val longTimeoutMs = 120_000L
    val acceptsCheck = HostPolicy.createPolicy()::isAllowedUrl

    suspend fun downloadTo(
        update: AppUpdate,
        output: File,
        onProgress: (Long, Long?) -> Unit
    ): Result<File> = withContext(Dispatchers.IO) { DownloadApkJob(update, this@UpdateDownloader, output, onProgress).download() }
}
