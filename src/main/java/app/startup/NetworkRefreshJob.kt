/*
 * Waits for the device identity state to pass stateMatchChecker, then after a memory-dependent
 * delay preloads the catalog. It drops optimized art variants for the catalog's asset URLs from
 * the disk cache and, unless the network is metered, prefetches art.
 */
package app.startup

import app.core.ArtCacheManager
import app.dns.HttpClients
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import android.content.Context
import android.net.ConnectivityManager
import app.sync3.DeviceIdentityStore

class NetworkRefreshJob(private val application: ZenvariaApplication) {
    suspend fun CoroutineScope.invoke() {
        DeviceIdentityStore.stateView.first(::stateMatchChecker)
        // Low memory stretches the wait from 15 to 60 seconds.
        delay(if (application.isLowMemory()) 60_000L else 15_000L)
        try {
            // A null result, or a preload running past ten minutes, ends the job before any cache
            // work.
            val s = withTimeoutOrNull(600_000L) { preloadCatalog(application) } ?: return
            val cache = ArtCacheManager.primary.getDiskCache(application)
            ArtCacheManager.removeOptimizedVariants(cache, ArtCacheManager.collectAssetUrls(s))
            val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A null manager counts as unmetered, since only an explicit true returns.
            if (cm?.isActiveNetworkMetered == true) return
            ArtCacheManager.primary.prefetchArt(cache, HttpClients.getApiClient(), ArtCacheManager.filterAssetUrls(s), if (application.isLowMemory()) 300L else 0L)
        } catch (t: Throwable) { /* intentionally ignored */ }
    }
}
