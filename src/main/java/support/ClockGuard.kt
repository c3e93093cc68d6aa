package support

import android.content.Context
import android.content.SharedPreferences
import app.core.TimeZoneSync

/**
 * Start-up guard of the device clock and time zone ("fuso_brasil" preferences, "relogio_ok" key).
 *
 * ZenvariaApplication.onCreate initializes it once per process under [lock] (sets [prefs] and
 * [clockOk]), then calls [updateState] and registers app.core.TimeChangeReceiver.
 *
 * Joined: its state and work are app.core.TimeZoneSync's (same "relogio_ok" preference,
 * same auto-time check, same zone fix), so this object only holds the once-flag and hands the rest
 * to TimeZoneSync: [prefs] is TimeZoneSync.prefs, [clockOk] goes through TimeZoneSync.setClockOk,
 * [isClockAutomatic] is TimeZoneSync.isAutoTimeEnabled and [updateState] is
 * TimeZoneSync.applyTimeZone.
 */
object ClockGuard {
    /** Guards the one-time initialization in ZenvariaApplication.onCreate. */
    val lock = Any()

    @Volatile
    var initialized = false

    var prefs: SharedPreferences?
        get() = TimeZoneSync.prefs
        set(value) {
            TimeZoneSync.prefs = value
        }

    /** Whether the device clock is trusted; a write is stored under "relogio_ok" by TimeZoneSync. */
    @Volatile
    var clockOk: Boolean = true
        set(value) {
            field = value
            TimeZoneSync.setClockOk(value)
        }

    /** Settings.Global.AUTO_TIME == 1, or null when it can't be read. */
    fun isClockAutomatic(context: Context): Boolean? = TimeZoneSync.isAutoTimeEnabled(context)

    /** Applies the time zone; [force] re-reads the device zone. */
    fun updateState(force: Boolean) {
        TimeZoneSync.applyTimeZone(force)
    }
}
