package work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.zenvaria.tv.data.sync.UserSyncRecoveryWorker
import java.util.concurrent.TimeUnit

/** Keeps one periodic UserSyncRecoveryWorker run while the device is online. */
object UserSyncScheduler {
    const val WORK_NAME = "user_sync_recovery"

    /** KEEP leaves an existing schedule alone, so repeated calls do not reset its cycle. */
    fun schedule(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = PeriodicWorkRequestBuilder<UserSyncRecoveryWorker>(15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .addTag("UserSyncRecoveryWorker")
            .build()
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
