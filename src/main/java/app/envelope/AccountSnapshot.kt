package app.envelope

import android.os.SystemClock
import android.provider.Settings
import app.dns.AccountManager

/**
 * One reading of the device's monotonic clock for the offline-access rules: [timeMs] is
 * elapsedRealtime (counts since boot, never jumps with clock changes) and [bootCount] the
 * platform's boot counter, so two readings are only comparable when they come from the same boot.
 *
 * AccountManager's clock makes one per check ([now], the reading RuntimeValueProvider tag 18
 * builds); FormatErrors saves the anchor reading as its two numbers and rebuilds it on start.
 */
data class AccountSnapshot(
    val timeMs: Long,
    val bootCount: Int,
) {
    /** True when [other] was taken during the same boot as this one (an unknown boot never matches). */
    fun sameBoot(other: AccountSnapshot?): Boolean =
        other != null && bootCount != -1 && other.bootCount == bootCount

    companion object {
        /**
         * -1 stands for the boot count when there is no app context yet, the setting is missing, or
         * reading it fails.
         */
        fun now(): AccountSnapshot {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val bootCount = runCatching {
                val context = AccountManager.appContext
                if (context != null) Settings.Global.getInt(context.contentResolver, "boot_count", -1) else -1
            }.getOrDefault(-1)
            return AccountSnapshot(elapsedRealtime, bootCount)
        }
    }
}
