/*
 * Runs ClockCheck.start against a local HTTP responder on a loopback ServerSocket, whose empty 204
 * reply carries a Date two days behind the device. The test then polls clockState until a reading
 * appears, and checks its source, its skew flag, its deviation and the source saved in prefs. The
 * probed host comes from a system property, which the test saves first and restores in finally
 * along with closing the socket.
 */
package app.dns

import android.provider.Settings
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClockCheckTest {
    @Test
    fun startProbesTheTimeSourceAndFlagsADeviceClockTwoDaysAhead() {
        // Stand-in for connectivitycheck.gstatic.com/generate_204: 204 with a Date two days behind the device.
        val realMs = System.currentTimeMillis() - 2 * 86_400_000L
        val host = System.getProperty("app.dns.ClockCheck.host")
        // A raw socket, because the JDK HttpServer overwrites the Date header with its own clock.
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // RFC 1123 keeps whole seconds only, which is one reason the deviation check allows 5,000
        // ms of slack.
        val date = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(realMs).atZone(ZoneOffset.UTC))
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // Once close() runs, accept throws; runCatching turns that into null, and the
                // break ends the loop and with it the daemon thread.
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use {
                    val reader = it.getInputStream().bufferedReader()
                    // Reads header lines up to the blank line that ends them, or until end of
                    // stream yields null, before any reply is written.
                    while (reader.readLine()?.isNotEmpty() == true) Unit
                    it.getOutputStream().write("HTTP/1.1 204 No Content\r\nDate: $date\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
        }
        try {
            val context = RuntimeEnvironment.getApplication()
            Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
            ClockCheck.prefs = context.getSharedPreferences("relogio_aparelho", 0)
            // the app's setting points its time sources at the stand-in
            System.setProperty("app.dns.ClockCheck.host", "127.0.0.1:${server.localPort}")

            ClockCheck.start(context)

            val deadline = System.currentTimeMillis() + 10_000L
            // Polls every 20 ms for up to 10 s; a reading still null after that fails at the
            // assertNotNull below.
            while (ClockCheck.clockState.value == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
            val reading = ClockCheck.clockState.value
            assertNotNull(reading)
            assertEquals("google", reading!!.source)
            assertTrue(reading.isSkewed)
            // The expected skew is 2 × 86,400,000 = 172,800,000 ms, accepted within 5,000 ms
            // either way.
            assertEquals(2 * 86_400_000.0, reading.deviationMs.toDouble(), 5_000.0)
            assertEquals("google", ClockCheck.prefs!!.getString("aviso_fonte", null))
        } finally {
            System.setProperty("app.dns.ClockCheck.host", host)
            server.close()
        }
    }
}
