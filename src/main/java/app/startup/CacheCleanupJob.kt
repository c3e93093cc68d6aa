/*
 * Runs a one-shot startup cleanup: after a bounded wait on the startup gate, it launches a network
 * state reset while the app is active. Only under high memory does it then clear image and
 * repository caches and schedule a conditional repository refresh.
 */
package app.startup

import app.ApplicationCallback
import app.dns.HttpClients
import app.dns.ResetStateJob
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.ConditionalRefresh
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.RepositoryCompanion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class CacheCleanupJob(private val application: ZenvariaApplication) {
    suspend fun CoroutineScope.invoke() {
        // Wait at most two seconds before cleaning up
        withTimeoutOrNull(2_000L) { StartupGate().invoke() }
        // The job continues whether the gate finished or timed out, because the null result is
        // dropped.
        if (!application.foregroundTracker.activeFlag.get()) return
        @Suppress("UNCHECKED_CAST")
        HttpClients.scope.launch(block = ResetStateJob(2, null) as suspend CoroutineScope.() -> Unit)
        // The reset above is already launched at this point, so only the cache work depends on
        // memory.
        if (!application.isHighMemory()) return
        application.clearImageCache()
        // Each step has its own try, so a failure in one does not skip the later ones.
        try {
            IptvRepository.getInstanceOrNull()?.clearCaches()
        } catch (t: Throwable) { /* intentionally ignored */ }
        try {
            RepositoryCompanion.trimCaches()
        } catch (t: Throwable) { /* intentionally ignored */ }
        try {
            val onRefreshed = ApplicationCallback(application, 3) as () -> Boolean
            val repository = IptvRepository.getInstanceOrNull()
            if (repository != null) {
                val refresh = ConditionalRefresh(onRefreshed, repository)
                // The refresh is launched in the repository's scope, so this method returns
                // without waiting for it.
                IptvRepository.scopeOf(repository).launch { refresh.invoke(this) }
            }
        } catch (t: Throwable) { /* intentionally ignored */ }
    }
}
