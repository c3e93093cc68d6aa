/*
 * Drives the main startup sequence and advances the loading progress as it restores the session,
 * checks device identity, loads profiles and starts catalog preloading. Three sibling jobs are
 * launched first, so they run alongside the rest. The sequence stops early if playback is active,
 * or if device identity is not ready, which also sets needsRefresh. Trakt sync work is scheduled
 * only when gateState is false.
 */
package app.startup

import androidx.lifecycle.lifecycleScope
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.mainActivityStartup2(activity: MainActivity) {
    val t0 = android.os.SystemClock.uptimeMillis()
    activity.viewModel.setLoading(0.36f, "Validando sess\u00e3o\u2026", true)
    // These are children of the receiver scope, so that scope completes only after they finish.
    launch { mainActivityStartup(activity) }
    launch { activityWarmupJob(activity) }
    launch { observeActivityJob(activity) }

    activity.authRepository.get().restoreSession()
    val t1 = android.os.SystemClock.uptimeMillis()
    if (MainActivity.isPlaybackActive(activity)) {
        return
    }

    if (!app.sync3.DeviceIdentityStore.ensureReady(activity)) {
        activity.needsRefresh = true
        return
    }

    activity.viewModel.setLoading(0.58f, "Sincronizando perfis\u2026", true)
    activity.loadProfilesGate()
    val t2 = android.os.SystemClock.uptimeMillis()

    activity.viewModel.setLoading(0.78f, "Preparando cat\u00e1logos\u2026", true)
    // The preload runs in lifecycleScope on IO rather than in the receiver scope, and its Job is
    // kept in idleJob.
    activity.idleJob = activity.lifecycleScope.launch(Dispatchers.IO) { catalogPreloadJob(activity) }
    activity.updateBlocked = true

    if (!activity.gateState.value) {
        val appCtx = com.zenvaria.tv.ZenvariaApplication.instance ?: activity.applicationContext
        val traktConstraints = androidx.work.Constraints.Builder()
            .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .build()
        val onOpenSync = androidx.work.OneTimeWorkRequestBuilder<com.zenvaria.tv.worker.TraktSyncWorker>()
            .setConstraints(traktConstraints)
            .setInitialDelay(2, java.util.concurrent.TimeUnit.MINUTES)
            .setInputData(androidx.work.workDataOf("sync_mode" to "incremental"))
            .addTag("TraktSyncWorker")
            .build()
        // REPLACE restarts the two-minute delay on each open. The periodic request below uses
        // KEEP, so an existing six-hour schedule is not reset.
        androidx.work.WorkManager.getInstance(appCtx).enqueueUniqueWork(
            "trakt_sync_on_open", androidx.work.ExistingWorkPolicy.REPLACE, onOpenSync
        )
        // Periodic Trakt sync every 6 hours.
        val periodicTraktSync = androidx.work.PeriodicWorkRequestBuilder<com.zenvaria.tv.worker.TraktSyncWorker>(
            6, java.util.concurrent.TimeUnit.HOURS
        )
            .setConstraints(traktConstraints)
            .addTag("TraktSyncWorker")
            .build()
        androidx.work.WorkManager.getInstance(appCtx).enqueueUniquePeriodicWork(
            "trakt_sync_worker",
            androidx.work.ExistingPeriodicWorkPolicy.KEEP,
            periodicTraktSync
        )
        return
    }
}
