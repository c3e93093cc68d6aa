package app.sync3

import org.json.JSONObject

/** Busca a rota `app/source-quality`. */
internal class SourceQualityFetch(
    private val api: HubApi,
    private val token: String,
) {
    /** Devolve o JSON da rota, ou `null` quando o servidor responde 404. */
    suspend fun fetch(): JSONObject? = try {
        api.fetchJsonWithDefaults(
            token = token,
            action = "app/source-quality",
            params = emptyMap(),
            HubApi.delayStandard,
        )
    } catch (exception: SyncException) {
        // A 404 yields null; any other SyncException propagates to the caller.
        if (exception.code == 404) null else throw exception
    }
}
