/*
 * Runs one report from CrashReporter through ErrorReportStore and ReportUploader against a local
 * route server. The reporter writes a pending JSON file, whose text is checked for the URL host
 * and the secret value. The uploader then posts the stored reports with a bearer token. The route
 * echoes the first report's local_id as accepted, after which the uploader deletes that file and
 * asks for no retry.
 */
package app.diagnostics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.JsonRoutes

/**
 * The error-report chain: a contained error is stored as a pending report (sanitized), and the
 * uploader sends it to app/error-reports under the caller's token and drops it once the server
 * lists it as taken.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorReportUploadTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same store is given to the reporter and later to the uploader, so the upload sees the
     * file just written.
     */
    private val store = ErrorReportStore(context)
    private val reporter = CrashReporter(context, ProfileManager(context), store, LogSanitizer, ReportFingerprint,
        BreadcrumbBuffer(LogSanitizer))
    /**
     * Set only after the test starts its routes, so tearDown stops a server only if one was
     * started.
     */
    private var server: JsonRoutes? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun pendingFiles(): List<File> =
        File(context.filesDir, "primehub_error_reports/pending").listFiles { f -> f.name.endsWith(".json") }?.toList().orEmpty()

    @Test
    fun containedErrorIsStoredSanitizedAndUploaded() = runBlocking {
        // The message holds a URL with a token query and the extras hold a password entry; the
        // saved file must contain neither. The call returns true once a report is stored.
        val stored = reporter.reportContainedError("player", "Falha ao abrir https://cdn.example.com/a.m3u8?token=abc",
            hashMapOf<String, Any?>("password" to "hunter2"), null, "details", "main", true)
        assertTrue(stored)
        val pending = pendingFiles()
        assertEquals(1, pending.size)
        val saved = JSONObject(pending.single().readText())
        // URLs and secret keys never reach the disk.
        assertFalse(saved.toString().contains("cdn.example.com"))
        assertFalse(saved.toString().contains("hunter2"))
        val localId = saved.getString("local_id")

        // The route ignores the path and reads the posted reports array; it answers success naming
        // the first local_id, so acceptance depends on the uploader sending that id.
        val routes = JsonRoutes { call ->
            val ids = JSONObject(call.body).getJSONArray("reports")
            200 to """{"success":true,"reports":[{"local_id":"${ids.getJSONObject(0).getString("local_id")}"}],"errors":[]}"""
        }.start()
        server = routes
        val uploader = ReportUploader(AuthRepository(context, OkHttpClient()) { error("no cloud sync") },
            PrimeHubApi(OkHttpClient(), routes.baseUrl), store)
        // The batch limit is larger than needed here: one report is pending, so attempted is 1.
        val result = uploader.sendReports(ReportUploader.MaxUploadBatch, "tok")

        val call = routes.calls.single()
        assertEquals("app/error-reports", call.path)
        assertEquals("Bearer tok", call.auth)
        assertEquals(1, result.attempted)
        assertEquals(setOf(localId), result.acceptedLocalIds)
        assertFalse(result.shouldRetry)
        assertTrue(pendingFiles().isEmpty())
    }
}
