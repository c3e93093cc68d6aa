package app.util2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.zenvaria.tv.data.sync.UserSyncRecoveryWorker

/**
 * R8 outline holder of package app.util2 (no file of it was in the tree); only the member the tree calls.
 *
 * - [scheduleUserSync]: called by UserSyncManager.enqueueProgressUpsert (app/sync2/PlaybackProgressUpsert.kt)
 *   after a progress upsert was queued with refreshOnComplete, so the queued mutation is pushed soon. The user
 *   sync job of the tree is UserSyncRecoveryWorker (run every 15 minutes by work.UserSyncScheduler); this asks
 *   for one run of it now, online. Unique work name and KEEP policy: guess (a run already waiting covers it).
 */
object AppHelpers {
    @JvmStatic
    fun scheduleUserSync(context: Context) {
        val request = OneTimeWorkRequestBuilder<UserSyncRecoveryWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork("user_sync_now", ExistingWorkPolicy.KEEP, request)
    }

    /** The entry-check refusal under the name its Java restart lambda (app/ui/auth/SettingsContent) calls: gate.AccessGate. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun drawExitHandler(authRepository: com.zenvaria.tv.data.repository.AuthRepository, onExit: () -> Unit) {
        gate.AccessGate(authRepository, onExit)
    }
}
