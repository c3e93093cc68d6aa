package shell

import app.startup.catalogPreloadJob
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.coroutineScope

/**
 * The catalog refresh MainActivity.startCatalogRefresh runs in catalogRefreshJob: the startup
 * catalog work (catalogPreloadJob: warm the IPTV playlist, else refresh the catalog, skipped for
 * kids profiles and while playback runs), after which catalogRefreshDone is set.
 *
 * Joined: MainActivity names it CatalogRefresher; the same work stands as catalogPreloadJob, which
 * MainActivityStartup2 launches at its "Preparando catálogos" step.
 */
object CatalogRefresher {
    suspend fun refresh(activity: MainActivity) {
        coroutineScope { catalogPreloadJob(activity) }
        activity.catalogRefreshDone = true
    }
}
