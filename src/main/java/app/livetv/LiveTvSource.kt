/*
 * Serves as a Media3 DataSource.Factory that rejects the plain no-argument path and instead hands
 * out per-scope factories through the injected sessionFactory. It also wraps the given client in a
 * PlayerSessionManager when constructed.
 */
package app.livetv

import okhttp3.OkHttpClient
import androidx.media3.datasource.DataSource

class LiveTvSource(
    calls: OkHttpClient,
    val sessionFactory: (Any?) -> Any?,
) : DataSource.Factory {
    val callSource = PlayerSessionManager(calls)

    override fun createDataSource(): DataSource {
        throw IllegalStateException("Live TV requires a player-owned playback session")
    }

    /**
     * Throws ClassCastException if the factory result is not a DataSource.Factory.
     */
    fun sourceForScope(scope: TrackingHttpClient): DataSource.Factory = sessionFactory.invoke(scope) as DataSource.Factory
}
