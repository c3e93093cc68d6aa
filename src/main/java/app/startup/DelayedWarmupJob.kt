/*
 * Waits until the device identity state equals the default profile state, then after fifteen
 * seconds runs a cache refresh task on the IO dispatcher.
 */
package app.startup

import app.sync.KeystoreAliasRemover
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.CacheRefreshTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.sync3.DeviceIdentityStore

class DelayedWarmupJob(private val application: ZenvariaApplication) {
    suspend fun CoroutineScope.invoke() {
        try {
            DeviceIdentityStore.stateView.first(ProfileStateCheck2()::invoke)
            delay(15_000)
            withContext(Dispatchers.IO) { CacheRefreshTask(application, KeystoreAliasRemover()).invoke() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; every other failure is
            // dropped.
            throw e
        } catch (t: Throwable) {
            /* intentionally ignored */
        }
    }
}
