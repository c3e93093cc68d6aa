/*
 * On a time change with automatic time enabled, marks the clock as OK. Every broadcast then
 * reapplies the time zone, flagging whether the zone itself changed.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver para mudanças de data/hora e de fuso horário do sistema.
 */
class TimeChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_TIME_CHANGED) {
            // A null result is treated as automatic time being off.
            if (context != null && TimeZoneSync.isAutoTimeEnabled(context) == true) {
                TimeZoneSync.setClockOk(true)
            }
        }
        TimeZoneSync.applyTimeZone(intent?.action == Intent.ACTION_TIMEZONE_CHANGED)
    }
}
