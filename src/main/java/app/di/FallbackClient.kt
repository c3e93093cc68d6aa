package app.di

import javax.inject.Qualifier

/**
 * The fallback OkHttpClient (HttpClients.getFallbackClient, SwitchingProvider id 3). The component
 * hands it only to AuthRepository, PrimeHubApi, SyncRepository2, UpdateChecker and
 * UpdateDownloader; every other HTTP consumer gets the plain OkHttpClient, the default client.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FallbackClient
