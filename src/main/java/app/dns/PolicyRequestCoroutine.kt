/*
 * Runs a TransportRequest block, built from the transport, session, headers and client, on
 * Dispatchers.IO through withContext, so the caller suspends until it finishes and receives its
 * result.
 */
package app.dns

import com.zenvaria.tv.data.model.PlaybackTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import playback.PlaybackSession

class PolicyRequestCoroutine(
    private val transport: PlaybackTransport,
    private val session: PlaybackSession,
    private val headers: Map<*, *>,
    private val client: OkHttpClient
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        withContext(Dispatchers.IO, TransportRequest(transport, session, headers, client))
}
