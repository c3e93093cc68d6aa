package app.sync3

import app.dns.TimeoutPolicy
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Fetch the descriptor of a playlist or addon source. [sourceType] is "playlist" or
 * "addon"; [pathSuffix] is appended to the path without encoding.
 */
suspend fun fetchSourceDescriptor(
    client: ApiClient,
    token: String,
    sourceType: String,
    sourceId: String,
    pathSuffix: String
): JSONObject {
    // Any other type throws IllegalArgumentException before a request is made.
    require(sourceType in setOf("playlist", "addon"))
    val noun = if (sourceType == "playlist") "playlists" else "addons"
    // Only sourceId is URL-encoded; pathSuffix goes in as written and can add further path
    // segments.
    val path = StringBuilder()
        .append("source-descriptors/")
        .append(noun).append('/')
        .append(URLEncoder.encode(sourceId, "UTF-8")).append('/')
        .append(pathSuffix)
        .toString()
    val json = client.fetchJson(
        token,
        path,
        emptyMap(),
        TimeoutPolicy(2500, 4500, 2000, 5000)
    )
    // Throws JSONException when the reply has no "descriptor" object.
    return json.getJSONObject("descriptor")
}
