/*
 * Checks the source id, index and format, builds an encoded live-playlist path and fetches it
 * through PrimeHubApi.fetchJsonWithQuery with fixed timeouts, adding the variants header only when
 * asked, and returns just the descriptor object.
 */
package app.sync3

import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONObject
import app.dns.DelayProfile

class PlaylistDescriptorFetcher(
    private val sourceId: String,
    private val playlistIndex: Int,
    private val format: String,
    private val client: PrimeHubApi,
    private val accountKey: String,
    private val withVariants: Boolean,
) {
    suspend operator fun invoke(
    ): JSONObject {
        // Any failed require throws IllegalArgumentException before a request is made.
        require(Pattern.compile("^[A-Za-z0-9._:-]{1,160}$").matcher(sourceId).matches())
        require(playlistIndex > 0)
        require(format in setOf("ts", "m3u8"))

        // Of the characters the id may hold, only ':' gets encoded, so id "a:b", index 2 and "ts"
        // give source-routes/playlists/a%3Ab/live/2/ts.
        val encodedSourceId = URLEncoder.encode(sourceId, "UTF-8")
        val path = buildString {
            append("source-routes/playlists/")
            append(encodedSourceId)
            append("/live/")
            append(playlistIndex)
            append("/")
            append(format)
        }

        val extraHeaders = if (withVariants) {
            mapOf("X-PrimeHub-Route-Variants" to "1")
        } else {
            emptyMap()
        }

        val result = client.fetchJsonWithQuery(
            accountKey = accountKey,
            path = path,
            query = emptyMap(),
            timeouts = DelayProfile(2_500L, 4_500L, 2_000L, 5_000L),
            extraHeaders = extraHeaders,
        )

        return (result as JSONObject).getJSONObject("descriptor")
    }
}
