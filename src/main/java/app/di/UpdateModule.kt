package app.di

import android.content.Context
import app.sync3.PrimeHubApi
import app.update.UpdateChecker
import app.update.UpdateDownloader
import app.update.UpdateReporter
import app.update.UpdateStateManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The in-app update chain as SwitchingProvider builds it (ids 41, 42, 47, 48): the reporter on
 * PrimeHubApi, the state holder, the release checker and the APK downloader on the reporter, the
 * last two on the fallback client.
 */
@Module
@InstallIn(SingletonComponent::class)
object UpdateModule {
    @Provides
    @Singleton
    fun updateReporter(api: PrimeHubApi): UpdateReporter = UpdateReporter(api)

    @Provides
    @Singleton
    fun updateStateManager(reporter: UpdateReporter): UpdateStateManager = UpdateStateManager(reporter)

    @Provides
    @Singleton
    fun updateChecker(
        @ApplicationContext context: Context,
        @FallbackClient client: OkHttpClient,
        reporter: UpdateReporter,
    ): UpdateChecker = UpdateChecker(context, client, reporter)

    @Provides
    @Singleton
    fun updateDownloader(
        @ApplicationContext context: Context,
        @FallbackClient client: OkHttpClient,
        reporter: UpdateReporter,
    ): UpdateDownloader = UpdateDownloader(context, client, reporter)
}
