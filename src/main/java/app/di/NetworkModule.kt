package app.di

import app.dns.HttpClients
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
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
}
