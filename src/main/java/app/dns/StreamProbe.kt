/*
 * Sends one network-only request to a URL and classifies the reply as UP, DOWN or UNKNOWN; I/O
 * failures mean DOWN, and other exceptions mean UNKNOWN.
 */
package app.dns

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

class StreamProbe(
    private val streamUrl: String,
    private val client: OkHttpClient
) {
    fun probe(): ProbeStatus {
        val response = try {
            val request = Request.Builder()
                .url(streamUrl)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
            val call = client.newCall(request)
            // Limits this call as a whole to 15 seconds, overriding the client's own call timeout.
            call.timeout().timeout(15_000L, TimeUnit.MILLISECONDS)
            call.execute()
        } catch (e: IOException) {
            return ProbeStatus.DOWN
        } catch (e: Exception) {
            return ProbeStatus.UNKNOWN
        }

        return try {
            response.use { r ->
                when {
                    // Server errors mean DOWN, except 509. A blocked or otherwise unsuccessful
                    // response is undetermined, and a successful one is UP only if its body
                    // mentions user_info.
                    r.code >= 500 && r.code != 509 -> ProbeStatus.DOWN
                    ProviderRouter.isBlockedResponse(r) -> ProbeStatus.UNKNOWN
                    !r.isSuccessful -> ProbeStatus.UNKNOWN
                    // Only the first 64 KiB of the body are inspected.
                    r.peekBody(64 * 1024).string().contains("user_info") -> ProbeStatus.UP
                    else -> ProbeStatus.UNKNOWN
                }
            }
        } catch (e: IOException) {
            ProbeStatus.DOWN
        } catch (e: Exception) {
            ProbeStatus.UNKNOWN
        }
    }

}
