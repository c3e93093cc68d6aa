/*
 * Exposes SystemClock.elapsedRealtime, milliseconds since boot including deep sleep, as a
 * function.
 */
package app.home

import android.os.SystemClock

val elapsedRealtimeRef: () -> Long = SystemClock::elapsedRealtime
