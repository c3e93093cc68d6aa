package app.diagnostics

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.dataStore
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.worker.PrimeHubErrorReportWorker
import errorreport.ReporterExceptionHandler
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The crash handler the started app installs (initErrorReporting): an uncaught exception on a
 * thread is kept as a fatal report in files/primehub_error_reports/pending, and the upload job the
 * app schedules (PrimeHubErrorReportWorker, made by the app's worker factory) sends it through the
 * app's PrimeHubApi on the fallback client, which refuses it before any connection (its host
 * policy, app/dns HostPolicy, does not list the API's host; TrustPolicy behind it refuses every
 * call): the job asks to be retried (its third attempt here, which leaves a breadcrumb naming the
 * refusal) and the report stays pending.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class CrashReportKeptTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun fatalReports(): List<JSONObject> =
        File(context.filesDir, "primehub_error_reports/pending").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
            .map { JSONObject(it.readText()) }
            .filter { it.optString("severity") == "fatal" && it.optString("exception_class") == IllegalStateException::class.java.name }

    @Test
    fun aCrashIsKeptAndItsUploadIsRefused() = runBlocking {
        val app = context as ZenvariaApplication
        context.dataStore.edit { it[AccountKeys.userId()] = "user-7"; it[AccountKeys.accessToken()] = "token-7" }
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is ReporterExceptionHandler)
        // The handler hands the crash on to the one installed before it (else it ends the process).
        val handedOn = mutableListOf<Throwable>()
        app.primeHubErrorReporter.get().previousHandler = Thread.UncaughtExceptionHandler { _, e -> handedOn += e }

        val crashing = Thread({ throw IllegalStateException("falha no leitor") }, "crashing-thread")
        crashing.start()
        crashing.join()

        assertEquals(1, handedOn.size)
        val report = fatalReports().single()
        assertEquals("crashing-thread", report.optString("thread"))

        val factory = app.workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(
            UUID.randomUUID(), androidx.work.Data.EMPTY, listOf("PrimeHubErrorReportWorker"),
            WorkerParameters.RuntimeExtras(), 2, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            factory, { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        val worker = factory.createWorkerWithDefaultFallback(context, PrimeHubErrorReportWorker::class.java.name, params)!!
        assertEquals(Result.retry(), worker.startWork().get())
        // From the third attempt on, the failed upload leaves a breadcrumb naming the refusal.
        val failed = app.primeHubErrorReporter.get().repository.breadcrumbs.snapshot()
            .last { it.message == "error_report_upload_failed" }
        assertEquals("ProtocolException", failed.metadata["exception"])
        assertEquals(report.getString("local_id"), fatalReports().single().getString("local_id"))
    }
}
