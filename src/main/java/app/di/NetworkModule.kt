package app.di

import android.content.Context
import app.dns.HttpClients
import app.dns.NetworkMonitor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * The two shared HTTP clients, taken from [HttpClients] as SwitchingProvider ids 6 and 3 take them.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /** The default client: every HTTP consumer but the fallback client's few. */
    @Provides
    @Singleton
    fun defaultHttpClient(): OkHttpClient = HttpClients.getDefaultClient()

    @Provides
    @Singleton
    @FallbackClient
    fun fallbackHttpClient(): OkHttpClient = HttpClients.getFallbackClient()

    /** The connectivity monitor, one per app, on the application context (SwitchingProvider id 49). */
    @Provides
    @Singleton
    fun networkMonitor(@ApplicationContext context: Context): NetworkMonitor = NetworkMonitor(context)
}
