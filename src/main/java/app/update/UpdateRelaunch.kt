/*
 * Relaunches the app once after it updates itself. markPendingRelaunch stores a target version
 * code, an elapsed-realtime stamp and the boot count in private preferences. checkRelaunchState
 * later decides whether the installed version warrants starting the launcher activity. It records
 * that version as relaunched so the relaunch happens only once, and returns a RelaunchResult.
 * clearRelaunchMark removes the mark but keeps that record.
 */
package app.update

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.zenvaria.tv.MainActivity

object UpdateRelaunch {
    private const val PREFS = "primehub_update_relaunch"
    private const val KEY_TARGET_VERSION_CODE = "target_version_code"
    private const val KEY_MARKED_AT_ELAPSED_MS = "marked_at_elapsed_ms"
    private const val KEY_MARKED_BOOT_COUNT = "marked_boot_count"
    private const val KEY_RELAUNCHED_VERSION_CODE = "relaunched_version_code"
    /**
     * Ten minutes of elapsed realtime after marking.
     */
    private const val RELAUNCH_MARK_TTL_MS = 600_000L
    /**
     * Five minutes of wall-clock time since lastUpdateTime, used only when there is no mark.
     */
    private const val INSTALLER_RESULT_MAX_AGE_MS = 300_000L

    fun markPendingRelaunch(context: Context, targetVersionCode: Long) {
        // Non-positive targets are ignored. commit persists the mark before this method returns.
        if (targetVersionCode <= 0L) return
        context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_TARGET_VERSION_CODE, targetVersionCode)
            .putLong(KEY_MARKED_AT_ELAPSED_MS, SystemClock.elapsedRealtime())
            .putInt(KEY_MARKED_BOOT_COUNT, getBootCount(context))
            .commit()
    }

    fun checkRelaunchState(context: Context): RelaunchResult {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val target = prefs.getLong(KEY_TARGET_VERSION_CODE, -1L)
        val markedAtElapsedMs = prefs.getLong(KEY_MARKED_AT_ELAPSED_MS, -1L)
        val markedBootCount = prefs.getInt(KEY_MARKED_BOOT_COUNT, -1)
        val info = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
        }.getOrNull() ?: return RelaunchResult.NOT_PENDING

        val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }

        if (prefs.getLong(KEY_RELAUNCHED_VERSION_CODE, -1L) == currentVersionCode) {
            // A mark for a newer target that is not yet installed is kept for a later check.
            if (target <= currentVersionCode) {
                clearRelaunchMark(context)
            }
            return RelaunchResult.NOT_PENDING
        }

        // Example: marked at elapsed 1,000,000 ms and checked at 1,700,000 ms gives 700,000, which
        // is outside 0..600,000, so the mark has expired. A negative difference expires it too.
        // Boot counts are compared only when both are known.
        val nowElapsedMs = SystemClock.elapsedRealtime()
        val bootCount = getBootCount(context)
        // A mark only counts if the target version is installed, it is recent and no reboot happened since.
        val markExpired = target <= 0L ||
            markedAtElapsedMs < 0L ||
            currentVersionCode < target ||
            nowElapsedMs - markedAtElapsedMs !in 0..RELAUNCH_MARK_TTL_MS ||
            (markedBootCount >= 0 && bootCount >= 0 && markedBootCount != bootCount)
        if (markExpired) {
            // A stale mark is removed only once its target is installed.
            if (target > 0L && currentVersionCode >= target) {
                clearRelaunchMark(context)
            }
            // Any mark, even a stale one, rules out the installer fallback below.
            if (target > 0L) return RelaunchResult.NOT_PENDING
            // Without a mark, relaunch only after a recent self-initiated install.
            val selfInstalledRecently = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val installSourceInfo = context.packageManager
                        .getInstallSourceInfo(context.packageName)
                    installSourceInfo.initiatingPackageName ?: installSourceInfo.installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
            }.getOrNull() == context.packageName &&
                System.currentTimeMillis() - info.lastUpdateTime in 0..INSTALLER_RESULT_MAX_AGE_MS
            if (!selfInstalledRecently) return RelaunchResult.NOT_PENDING
        }

        // The version is recorded before the launch attempt, so a failed start is not retried for
        // this version.
        clearRelaunchMark(context)
        prefs.edit().putLong(KEY_RELAUNCHED_VERSION_CODE, currentVersionCode).commit()

        // When the app is already showing, nothing is started, but the relaunch still counts as
        // done.
        if (isProcessForeground() || UpdateNotifier.visibleSinceMs > 0L) {
            return RelaunchResult.ALREADY_OPEN
        }
        // The leanback launcher entry comes first, then the normal launcher entry, then
        // MainActivity. NEW_TASK is needed because the context may not be an activity.
        val intent = context.packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(context, MainActivity::class.java)
        return intent
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .runCatching { context.startActivity(this) }
            .fold({ RelaunchResult.STARTED }, { RelaunchResult.START_FAILED })
    }

    fun clearRelaunchMark(context: Context) {
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_TARGET_VERSION_CODE)
            .remove(KEY_MARKED_AT_ELAPSED_MS)
            .remove(KEY_MARKED_BOOT_COUNT)
            .commit()
    }

    /**
     * A result of -1, returned below N or on a read failure, disables the reboot test.
     */
    @Suppress("DEPRECATION")
    private fun getBootCount(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runCatching {
                Settings.Global.getInt(
                    context.contentResolver,
                    Settings.Global.BOOT_COUNT,
                    -1
                )
            }.getOrDefault(-1)
        } else {
            -1
        }

    /**
     * Lower importance values mean more important, so <= IMPORTANCE_VISIBLE covers foreground and
     * visible processes.
     */
    private fun isProcessForeground(): Boolean =
        runCatching {
            ActivityManager.RunningAppProcessInfo().also(ActivityManager::getMyMemoryState)
                .importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }.getOrDefault(false)
}
