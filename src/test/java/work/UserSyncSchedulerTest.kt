/*
 * Starts WorkManager with one daemon executor and builds UserSyncManager twice, reading the unique
 * work "user_sync_recovery" after each build. The test checks that the work id stays the same and
 * that the work repeats every 15 minutes, requires a connected network and carries the worker tag.
 * Teardown resets WorkManagerImpl's static instances so later tests start with no WorkManager.
 */
package work

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Building UserSyncManager (as the app's graph does) schedules one periodic UserSyncRecoveryWorker, kept across rebuilds. */
@RunWith(RobolectricTestRunner::class)
class UserSyncSchedulerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = UserSyncStore(context)
    /**
     * The thread is a daemon so it never keeps the JVM alive. It serves as both the executor and
     * the task executor.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    @After
    fun reset() {
        store.close()
        WorkManagerImpl.setDelegate(null) // later tests see no WorkManager again, as before
        // The private default instance is cleared by reflection, because WorkManager.initialize
        // refuses to run twice in one process.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The manager is built only for its side effect of scheduling. PrimeHub points at the discard
     * port and the auth lambda throws if called.
     */
    private fun build() = OkHttpClient().let { client ->
        UserSyncManager(context, store, CatalogResponseMapper(PrimeHubApi(client, "http://127.0.0.1:9/")),
            AuthRepository(context, client) { error("not used") }, ProfileManager(context))
    }

    /**
     * single() fails the test if the unique work has no entry or more than one.
     */
    private fun scheduled() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("user_sync_recovery").get().single()

    @Test
    fun oneRecoveryRunEveryFifteenMinutesWhileOnlineKeptWhenBuiltAgain() {
        // With no active network the CONNECTED constraint is unmet, so the scheduled worker never
        // runs during the test.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // offline: nothing runs
        WorkManager.initialize(context, Configuration.Builder().setExecutor(worker).setTaskExecutor(worker).build())
        build()
        val first = scheduled()
        build()
        val kept = scheduled()
        // The same id after the second build means the existing work was kept, not replaced.
        assertEquals(first.id, kept.id)
        assertEquals(TimeUnit.MINUTES.toMillis(15), kept.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, kept.constraints.requiredNetworkType)
        assertTrue("UserSyncRecoveryWorker" in kept.tags)
    }
}
