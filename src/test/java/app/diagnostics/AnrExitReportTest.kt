package app.diagnostics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.ZenvariaApplication
import errorreport.reportPreviousExits
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

/**
 * The start's report of how the previous process ended (initErrorReporting runs
 * errorreport/reportPreviousExits, ExitReportProcessor): the app's start audits the system's exit
 * records once; then the previous process ends in an ANR the system records (with its trace) and
 * leaves its session record behind; at the next start's pass the ANR becomes a report kept under
 * files/primehub_error_reports/pending, with the main thread's stack read from the trace, and the
 * session record is consumed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class AnrExitReportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reportsDir = File(context.filesDir, "primehub_error_reports")

    private val trace = """
        ----- pid 4242 at 2026-12-18 13:40:00.000 -----
        Cmd line: com.primehub.tv

        "main" prio=5 tid=1 Blocked
          | group="main" sCount=1 ucsCount=0 flags=1 obj=0x72f1 self=0xb400
          | sysTid=4242 nice=-10 cgrp=top-app sched=0/0 handle=0x7f
          | state=S schedstat=( 812000000 4000000 300 ) utm=70 stm=11 core=2 HZ=100
          at app.livetv.EpgLoader.parse(EpgLoader.kt:88)
          - waiting to lock <0x0a1b2c3d> (a java.lang.Object) held by thread 23
          at app.livetv.EpgLoader.load(EpgLoader.kt:40)

        "epg-worker" prio=5 tid=23 Runnable
          | state=R schedstat=( 9000000000 1000000 900 ) utm=800 stm=100 core=1 HZ=100
          at app.livetv.EpgParser.read(EpgParser.kt:12)

    """.trimIndent()

    @Test
    fun anAnrOfThePreviousProcessIsKeptAsAPendingReport() {
        val app = context as ZenvariaApplication
        // The start's own pass (on IO) finds no exit record yet and keeps its audit.
        val audit = File(reportsDir, "exit_audit.json")
        val until = System.currentTimeMillis() + 20_000
        while (!audit.exists() && System.currentTimeMillis() < until) Thread.sleep(50)
        assertTrue(audit.exists())

        val now = System.currentTimeMillis()
        val session = File(reportsDir, "sessions/previous-session.json")
        session.parentFile!!.mkdirs()
        session.writeText(
            JSONObject().put("schema_version", 1).put("session_id", "previous-session").put("state", "frente")
                .put("process_id", 4242).put("started_ms", now - 120_000).put("heartbeat_ms", now - 20_000)
                .toString()
        )
        shadowOf(context.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(context.packageName)
                .setPid(4242)
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                .setTimestamp(now - 10_000)
                .setDescription("Input dispatching timed out")
                .setTraceInputStream(trace.byteInputStream())
                .build()
        )

        assertEquals(1, reportPreviousExits(context, app.primeHubErrorReporter.get()))

        val report = File(reportsDir, "pending").listFiles { f -> f.name.endsWith(".json") }.orEmpty()
            .map { JSONObject(it.readText()) }
            .single { it.optString("message") == "Sessao anterior terminou por ANR do aplicativo." }
        assertEquals("process_death_replay", report.getString("category"))
        // The main thread's stack from the system's trace, and the thread holding its lock.
        val stack = report.getString("stacktrace")
        assertTrue(stack, stack.startsWith("ANR em app.livetv.EpgLoader.parse(EpgLoader.kt:88)"))
        assertTrue(stack, stack.contains("Trava segurada por:\n\"epg-worker\""))
        assertFalse(session.exists())
        assertFalse(File(reportsDir, "sessions/ended/previous-session.json").exists())
    }
}
