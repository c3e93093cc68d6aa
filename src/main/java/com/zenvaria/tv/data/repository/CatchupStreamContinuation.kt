/*
 * Probes candidate catchup URLs in order on the IO dispatcher and returns the first one the
 * provider reports as playable, throwing IOException when none is.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IptvRepository.catchupStream(
    channel: Channel,
    ordered: List<String>
): String = withContext(Dispatchers.IO) {
    // Only the first catchupProbeLimit entries are tried; a null probe result skips straight to
    // the next URL.
    for (url in ordered.take(catchupProbeLimit)) {
        val headers = channel.headers
        var probe = probeCatchupUrl(url, headers, true)
        // On these status codes, probe once more in the alternate mode.
        if (probe != null && !probe.isPlayable &&
            setOf(403, 405, 416, 500, 502, 503, 513).contains(probe.statusCode)
        ) {
            // A null retry keeps the first probe, so a failed retry never hides the original
            // status.
            val retry = probeCatchupUrl(url, headers, false)
            if (retry != null && retry.isPlayable) {
                probe = retry.copy()
            } else if (retry != null) {
                probe = retry
            }
        }
        if (probe != null && probe.isPlayable) {
            rememberCatchupUrl(url)
            return@withContext url
        }
        if (probe != null) {
            rememberCatchupUrl(url)
        }
    }
    // Reached when the list is empty or every probed URL fails.
    throw IOException("Nenhum stream de catchup reproduz\u00edvel foi retornado pelo provedor")
}
