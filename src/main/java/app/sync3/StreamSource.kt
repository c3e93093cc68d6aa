/*
 * Describes one stream source and turns part of it into JSON; key, routeKeys and server are never
 * written by toJson.
 */
package app.sync3

import org.json.JSONObject

data class StreamSource(
    val origin: String,
    val originKey: String,
    val name: String,
    val quality: String,
    val language: String,
    val protocol: String,
    val level: String,
    val verified: Boolean,
    val labelLow: Boolean,
    val key: String?,
    val routeKeys: HashSet<String>,
    val server: String
) {
    /**
     * origin_key is cut to 64 characters and name to 80; shorter values pass unchanged.
     */
    fun toJson(sourceHealth: Boolean): JSONObject = JSONObject()
        .put("origin", origin)
        .put("origin_key", originKey.take(64))
        .put("name", name.take(80))
        .put("quality", quality)
        .put("language", language)
        .put("protocol", protocol)
        .put("level", level).apply {
            // verified and label_low are written only when sourceHealth is true.
            if (sourceHealth) {
                put("verified", verified)
                put("label_low", labelLow)
            }
        }

    override fun toString(): String =
        "Source(origin=$origin, originKey=$originKey, name=$name, quality=$quality, language=$language, " +
            "protocol=$protocol, level=$level, verified=$verified, labelLow=$labelLow, key=$key, " +
            "routeKeys=$routeKeys, server=$server)"
}
