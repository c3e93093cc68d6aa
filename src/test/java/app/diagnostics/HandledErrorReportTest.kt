/*
 * Checks that CrashReporter.reportErrorCoroutine writes exactly one pending report without the URL
 * host, and that KeyParser(0) rewrites a regex match. Because reporting schedules work on
 * WorkManager, the class sets up a WorkManager on a daemon single-thread executor when none exists
 * yet. After each test it removes that instance through WorkManagerImpl's delegate and its static
 * default instance.
 */
package app.diagnostics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.zenvaria.tv.data.repository.ProfileManager
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A handled error given to CrashReporter.reportErrorCoroutine (ErrorReportCoroutine.kt) is stored
 * as one pending report with its host names masked (its upload is then scheduled on WorkManager),
 * and KeyParser id 0 masks the hosts of a network error line the same way.
 */
@RunWith(RobolectricTestRunner::class)
class HandledErrorReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = ErrorReportStore(context)
    private val reporter = CrashReporter(context, ProfileManager(context), store, LogSanitizer, ReportFingerprint,
        BreadcrumbBuffer(LogSanitizer))
    /**
     * getInstance throws when WorkManager has not been initialized, so the flag records whether
     * this class must set one up and tear it down; an instance that already existed is left alone.
     */
    private val ownWorkManager = runCatching { WorkManager.getInstance(context) }.isFailure

    init {
        if (ownWorkManager) {
            // A daemon thread keeps the executor from holding the test JVM open after the tests
            // end.
            val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
            WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        }
    }

    @After
    fun close() {
        if (ownWorkManager) {
            WorkManagerImpl.setDelegate(null)
            // Both the delegate and the private static default instance are cleared, so a later
            // initialize or getInstance does not find this class's instance.
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun pendingFiles(): List<File> =
        File(context.filesDir, "primehub_error_reports/pending").listFiles { f -> f.name.endsWith(".json") }?.toList().orEmpty()

    @Test
    fun handledErrorIsStoredOnce() = runBlocking {
        reporter.reportErrorCoroutine(IllegalStateException("Falha ao abrir https://cdn.example.com/lista.m3u"),
            mapOf("error_area" to "settings", "error_severity" to "warning"))
        val pending = pendingFiles()
        assertEquals(1, pending.size)
        assertFalse(JSONObject(pending.single().readText()).toString().contains("cdn.example.com"))
    }

    @Test
    fun keyParserMasksTheHostsOfGroupTwo() {
        // Group one is the fixed prefix and group two the rest of the line, host plus reason;
        // KeyParser(0) masks the host in group two and keeps the reason text.
        val match = Regex("(Unable to resolve host )(.*)").find("Unable to resolve host api.example.com: No address")!!
        assertEquals("Unable to resolve host [HOST]: No address", KeyParser(0).invoke(match))
    }
}
