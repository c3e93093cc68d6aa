package app.core

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {
    @Before
    fun clear() = ShadowLog.clear()

    @Test
    fun levelStringsPickTheLogPriority() {
        AppLogger.log("CloudSyncRecovery", "recovery_gave_up attempts=5", "warning")
        AppLogger.log("CloudSyncRecovery", "recovery_push_success attempts=1", "info")
        AppLogger.breadcrumb("Playback", "started", "debug")
        AppLogger.captureMessage("ContinueWatching", "empty", "fatal")
        AppLogger.event("Auth", "logged_out", "unknown-level")
        val logs = ShadowLog.getLogs()
        assertEquals(
            listOf(Log.WARN, Log.INFO, Log.DEBUG, Log.ASSERT, Log.INFO),
            logs.map { it.type },
        )
        assertEquals("recovery_gave_up attempts=5", logs[0].msg)
        assertEquals("CloudSyncRecovery", logs[0].tag)
    }

    @Test
    fun exceptionReportsUseTheAreaAsTagAndKeepTheOtherTags() {
        val error = IllegalStateException("boom")
        AppLogger.reportError(error, linkedMapOf("error_area" to "IPTV", "iptv_phase" to "load_snapshot"))
        AppLogger.captureException(error, mapOf("error_severity" to "warning"))
        AppLogger.warn("LauncherCW", "skipped", null)
        val logs = ShadowLog.getLogs()
        assertEquals("IPTV", logs[0].tag)
        assertEquals(Log.ERROR, logs[0].type)
        assertTrue(logs[0].msg.startsWith("IllegalStateException: boom iptv_phase=load_snapshot\n"))
        assertTrue(logs[0].msg.contains("AppLoggerTest"))
        assertEquals("PrimeHub", logs[1].tag)
        assertEquals(Log.WARN, logs[1].type)
        assertEquals(Log.WARN, logs[2].type)
    }
}
