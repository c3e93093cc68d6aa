package app.sync3

import org.json.JSONObject

/** Pedido de limpeza de um domínio de sincronização. */
internal class ClearDomainSync(
    private val api: HubApi,
    private val token: String,
    private val profileId: String,
    private val domain: String,
    private val mutationId: String,
    private val baseRevision: Long,
) {
    /** Esvazia um domínio no servidor e devolve o objeto `clear` da resposta. */
    suspend fun clear(): JSONObject {
        val body = JSONObject()
            .put("profile_id", profileId)
            .put("domain", domain)
            .put("mutation_id", mutationId)
            .put("base_revision", baseRevision.coerceAtLeast(0))
            .put("confirmation", "CLEAR_DOMAIN")
        val response = api.postAndParse(token, "sync/v2/clear", body, HubApi.delayVerySlow)
        // org.json throws if "clear" is absent from the response.
        return response.getJSONObject("clear")
    }
}
