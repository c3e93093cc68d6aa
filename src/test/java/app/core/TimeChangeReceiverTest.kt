/*
 * Sends time-zone and time-change intents to TimeChangeReceiver while TimeZoneSync's clock and
 * device-zone hooks are replaced. It reports the JVM default zone left afterwards: "stale" if it
 * is still the outdated zone, otherwise its id. A shared-preferences file keeps whether the clock
 * is trusted between calls.
 */
package app.core

import android.content.Intent
import android.provider.Settings
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimeChangeReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    private val original = TimeZone.getDefault()
    /**
     * Built with each test instance, so every test starts with TimeZoneSync on this file and the
     * clock marked trusted.
     */
    private val prefs = context.getSharedPreferences("clock", 0).also { TimeZoneSync.prefs = it; TimeZoneSync.setClockOk(true) }
    /**
     * The raw offset of -10,800,000 ms is minus three hours, with summer-time rules running from
     * November to February.
     */
    private val stale = SimpleTimeZone(-10_800_000, "America/Sao_Paulo", Calendar.NOVEMBER, 1, 0, 0, Calendar.FEBRUARY, 15, 0, 0) // tz data that still has the summer time Brazil dropped in 2019

    private fun receive(action: String, device: TimeZone = stale, autoTime: Int = 1): String {
        // AUTO_TIME 1 switches automatic time on and 0 switches it off.
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, autoTime)
        TimeZoneSync.currentTimeMillis = { 1_768_003_200_000L } // 2026-01-10, summer in the stale rules
        TimeZoneSync.defaultTimeZone = { device }
        TimeChangeReceiver().onReceive(context, Intent(action))
        return TimeZone.getDefault().let { if (it == stale) "stale" else it.id }
    }

    @After
    fun restore() {
        TimeZone.setDefault(original); TimeZoneSync.setClockOk(true)
        // Points the device-zone hook back at the JVM zone before applying the zone again.
        TimeZoneSync.defaultTimeZone = { TimeZone.getDefault() }; TimeZoneSync.applyTimeZone(true)
    }

    @Test
    fun aZoneChangeToStaleBrazilianRulesSetsTheFixedOffset() {
        // The stale rules are replaced by a fixed GMT-03:00, while a zone with other rules is kept
        // by its id.
        assertEquals("GMT-03:00", receive(Intent.ACTION_TIMEZONE_CHANGED))
        assertEquals("Europe/Lisbon", receive(Intent.ACTION_TIMEZONE_CHANGED, TimeZone.getTimeZone("Europe/Lisbon")))
    }

    @Test
    fun anUntrustedClockKeepsTheDeviceZoneUntilATimeChangeUnderAutomaticTime() {
        TimeZoneSync.setClockOk(false)
        assertEquals("stale", receive(Intent.ACTION_TIMEZONE_CHANGED))
        // A time change with automatic time off leaves the clock untrusted and the zone as it was.
        assertEquals("stale", receive(Intent.ACTION_TIME_CHANGED, autoTime = 0))
        // Under automatic time the clock becomes trusted, which is saved as relogio_ok, and then
        // the fixed offset is set.
        assertEquals("GMT-03:00", receive(Intent.ACTION_TIME_CHANGED))
        assertEquals(true, prefs.getBoolean("relogio_ok", false))
    }
}
