package app.di

import android.content.Context
import app.sync2.UserSyncManager
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.CalendarRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.WatchSyncRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton

/**
 * The release calendar's repository (its full body, ShowRepository.kt, has no @Inject
 * constructor), built as SwitchingProvider's id 50 builds it: the same arguments in the same order,
 * AuthRepository handed over unresolved (Provider).
 */
@Module
@InstallIn(SingletonComponent::class)
object CalendarModule {
    @Provides
    @Singleton
    fun calendarRepository(
        @ApplicationContext context: Context,
        watchSyncRepository: WatchSyncRepository,
        userSyncManager: UserSyncManager,
        mediaDetailsRepository: MediaDetailsRepository,
        tmdbService: TmdbService,
        kidsContentRepository: KidsContentRepository,
        primeHubApi: PrimeHubApi,
        authRepositoryProvider: Provider<AuthRepository>,
    ): CalendarRepository = CalendarRepository(
        context, watchSyncRepository, userSyncManager, mediaDetailsRepository, tmdbService,
        kidsContentRepository, primeHubApi, authRepositoryProvider,
    )
}
