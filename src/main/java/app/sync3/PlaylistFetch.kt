/*
 * Requests the profile's playlists with short timeouts and returns them as a map from name to URL.
 */
package app.sync3

import app.dns.TimeoutPolicy

class PlaylistFetch(private val client: PrimeHubApi, private val profileId: String) {
    suspend operator fun invoke(): Map<String, String> {
        val timeout = TimeoutPolicy(
            connectTimeoutMs = 1_500L,
            readTimeoutMs = 2_500L,
            writeTimeoutMs = 1_500L,
            totalTimeoutMs = 3_000L,
        )
        val response = client.fetchJsonWithDefaults(profileId, "playlists", emptyMap(), timeout)
        // A response without a playlists array yields an empty map.
        val list = response.optJSONArray("playlists") ?: return emptyMap()
        // toMap keeps the last URL when a name repeats; an entry lacking name or url makes
        // getString throw.
        return (0 until list.length()).asSequence()
            .map { list.getJSONObject(it) }
            .map { it.getString("name") to it.getString("url") }
            .toMap()
    }
}
