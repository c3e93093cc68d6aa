package app.startup

import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.repository.AppUsageRepository
import dagger.Lazy
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * The app-open analytics repository reportAppUsage reads from the application, which has no
 * injected field for it (the decompiled graph builds it as SwitchingProvider's binding 39).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppUsageBindings {
    fun appUsageRepository(): Lazy<AppUsageRepository>
}

internal val ZenvariaApplication.appUsageAnalyticsRepository: Lazy<AppUsageRepository>
    get() = EntryPointAccessors.fromApplication(this, AppUsageBindings::class.java).appUsageRepository()
