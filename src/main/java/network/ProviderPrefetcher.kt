package network

import android.content.Context
import app.dns.HttpClients
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Warms the DNS of the IPTV providers' preferred mirrors at start-up, so the first playlist or
 * stream request does not wait on a lookup. The preferred mirror of each provider is the one
 * ProviderRouter keeps in "primehub_provider_dns" (provider id -> mirror); each mirror's host goes
 * through HttpClients.warmHostname, which skips the system DNS, literals and fresh entries.
 * Guess: nothing in the tree shows this class's body; ZenvariaApplication only calls schedule(this)
 * between loading the provider routes and the provider state.
 */
object ProviderPrefetcher {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun schedule(context: Context) {
        val appContext = context.applicationContext ?: context
        scope.launch {
            runCatching {
                val mirrors = appContext.getSharedPreferences("primehub_provider_dns", Context.MODE_PRIVATE).all.values
                // A mirror is a URL or a bare host name; blank or unparsable values are skipped.
                val hosts = mirrors.mapNotNull { value ->
                    val mirror = (value as? String)?.trim().orEmpty()
                    if (mirror.isEmpty()) null
                    else (mirror.toHttpUrlOrNull() ?: "http://$mirror".toHttpUrlOrNull())?.host
                }.distinct()
                hosts.forEach { host -> runCatching { HttpClients.warmHostname(host) } }
            }
        }
    }
}
