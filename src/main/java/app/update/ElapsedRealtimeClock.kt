package app.update

import android.os.SystemClock

/**
 * Fonte de tempo monotônico em milissegundos desde a inicialização do aparelho.
 */
object ElapsedRealtimeClock : () -> Long {
    /**
     * This clock keeps counting through deep sleep and ignores wall-clock changes, so intervals
     * stay consistent.
     */
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
