package app.startup

import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.WatchlistRepository
import dagger.Lazy
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * The application component's bindings the start-up jobs read from the application
 * (SyncOnStartupCoroutine: profiles and watchlist preload; CatalogPreloader: the catalog rows)
 * that ZenvariaApplication has no injected field for.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface StartupBindings {
    fun profileManager(): Lazy<ProfileManager>

    fun watchlistRepository(): Lazy<WatchlistRepository>

    fun catalogRepository(): Lazy<CatalogRepository>
}

private val ZenvariaApplication.startupBindings: StartupBindings
    get() = EntryPointAccessors.fromApplication(this, StartupBindings::class.java)

internal val ZenvariaApplication.profileManager: Lazy<ProfileManager>
    get() = startupBindings.profileManager()

internal val ZenvariaApplication.watchlistRepository: Lazy<WatchlistRepository>
    get() = startupBindings.watchlistRepository()

internal val ZenvariaApplication.catalogRepository: Lazy<CatalogRepository>
    get() = startupBindings.catalogRepository()
