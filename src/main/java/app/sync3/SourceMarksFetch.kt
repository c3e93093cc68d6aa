package app.sync3

import org.json.JSONObject

/** Busca as marcações de fonte de um título (ou episódio). */
internal class SourceMarksFetch(
    private val api: HubApi,
    private val token: String,
    private val mediaType: String,
    private val tmdbId: Int,
    private val season: Int?,
    private val episode: Int?,
) {
    /** Devolve o JSON de `app/source-marks`, ou `null` quando o servidor responde 404. */
    suspend fun fetch(): JSONObject? {
        val params = buildMap {
            put("media_type", mediaType)
            put("tmdb_id", tmdbId.toString())
            // Season and episode are sent only when set, so a title request carries just
            // media_type and tmdb_id.
            season?.let { put("season", it.toString()) }
            episode?.let { put("episode", it.toString()) }
        }
        return try {
            api.fetchJsonWithDefaults(token, "app/source-marks", params, HubApi.delayStandard)
        } catch (exception: SyncException) {
            // Only 404 maps to null; other codes propagate.
            if (exception.code == 404) null else throw exception
        }
    }
}
