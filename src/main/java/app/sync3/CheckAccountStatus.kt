/*
 * Probes a provider's player_api endpoint, classifies the reply as an AccountStatus, and shows a
 * notice for a refused account or, when gateAfterLimitNotice is set, a connection limit. Any
 * exception in the call or parsing becomes UNKNOWN, which shows nothing.
 */
package app.sync3

import app.dns.AccountStatus
import app.dns.HttpClients
import app.dns.ProviderRoute
import app.dns.ProviderRouter
import com.zenvaria.tv.data.repository.JsonFieldAccessor
import okhttp3.CacheControl
import okhttp3.Request
import org.json.JSONObject

internal suspend fun checkAccountStatus(providerId: Int, gateAfterLimitNotice: Boolean) {
    // Returns early when the provider is unknown or its provider flag is false.
    ProviderRouter.providerById(providerId)?.takeIf(ProviderRoute::provider) ?: return
    val client = HttpClients.get()
    val url = ProviderRouter.baseUrl(providerId) + "/player_api.php?username=PHUSER&password=PHPASS"
    val result = runCatching {
        // FORCE_NETWORK skips the HTTP cache, so the status comes from the server's current reply.
        val request = Request.Builder()
            .url(url)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        client.newCall(request).execute().use {
            when {
                // This is checked first, so a reply it flags stays UNKNOWN even with code 401, 403
                // or 404.
                ProviderRouter.isInconclusive(it) -> AccountStatus.UNKNOWN
                it.code == 401 || it.code == 403 || it.code == 404 -> AccountStatus.REFUSED
                !it.isSuccessful -> AccountStatus.UNKNOWN
                else -> {
                    val info = JSONObject(it.body?.string().orEmpty()).optJSONObject("user_info") ?: return@use AccountStatus.UNKNOWN
                    val readInfo = JsonFieldAccessor(info, 6)
                    val status = readInfo.read("status") as String?
                    if (readInfo.read("auth") == "0" || status != null && !status.equals("Active", true)) AccountStatus.REFUSED
                    else {
                        val active = (readInfo.read("active_cons") as String?)?.toIntOrNull()
                        val max = (readInfo.read("max_connections") as String?)?.toIntOrNull()
                        // Example: active_cons 2 and max_connections 2 give LIMIT; a missing,
                        // non-numeric or zero max gives OK.
                        if (active != null && max != null && max > 0 && active >= max) AccountStatus.LIMIT else AccountStatus.OK
                    }
                }
            }
        }
    }.getOrDefault(AccountStatus.UNKNOWN)
    when (result) {
        AccountStatus.REFUSED -> SessionController.showNotice(providerId, "conta_recusada")
        AccountStatus.LIMIT -> {
            if (gateAfterLimitNotice) {
                SessionController.showNotice(providerId, "limite_de_conexoes")
            }
        }
        else -> Unit
    }
}
