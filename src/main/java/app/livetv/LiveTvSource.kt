package app.livetv

import okhttp3.OkHttpClient as f0_2
import androidx.media3.datasource.DataSource.Factory as g_2
import androidx.media3.datasource.DataSource as h

class LiveTvSource(
    calls: f0_2,
    val sessionFactory: (Any?) -> Any?,
) : g_2 {
    val callSource = PlayerSessionManager(calls)

    /**
     * Always throws, so sessions must be obtained through sourceForScope.
     */
    override fun createDataSource(): h {
        throw IllegalStateException("Live TV requires a player-owned playback session")
    }

    /**
     * Throws ClassCastException if the factory result is not a DataSource.Factory.
     */
    fun sourceForScope(scope: TrackingHttpClient): g_2 = sessionFactory.invoke(scope) as g_2
}
