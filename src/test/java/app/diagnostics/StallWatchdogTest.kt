package app.diagnostics

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.data.repository.ProfileManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The main-thread watchdog CrashReporter2 starts: a stall opens when the main thread has not run
 * the check posted at the first tick 4 s later, and ends when it runs it (the recovery side).
 */
@RunWith(RobolectricTestRunner::class)
class StallWatchdogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reporter = CrashReporter2(CrashReporter(context, ProfileManager(context), ErrorReportStore(context),
        LogSanitizer, ReportFingerprint, BreadcrumbBuffer(LogSanitizer)))

    private fun crumbs() = reporter.repository.breadcrumbs.snapshot().map { it.message }

    @Test
    fun stallOpensAfterFourSecondsAndEndsWhenTheMainThreadRuns() {
        val watchdog = reporter.lazyTracker
        watchdog.onTick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(3_000))
        watchdog.onTick()
        assertTrue(crumbs().none { it == "main_thread_stall" })

        ShadowSystemClock.advanceBy(Duration.ofMillis(1_500))
        watchdog.onTick()
        assertEquals(1, crumbs().count { it == "main_thread_stall" })

        // The main thread runs the posted check: the stall ends and its recovery is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5_000
        while ("main_thread_recovered" !in crumbs() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue("main_thread_recovered" in crumbs())
    }
}
