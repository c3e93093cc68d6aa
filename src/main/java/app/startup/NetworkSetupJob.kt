package app.startup

import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.dataStore
import app.core.dnsRescue
import app.dns.OkHttpProvider
import app.sync3.DeviceIdentityStore
import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.flow.first
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Initializes network-related settings and warms up the backend.
 */
internal suspend fun networkSetupJob(
    application: ZenvariaApplication
) {
    // Suspends until the identity state satisfies the predicate, so network settings are applied
    // only after that.
    DeviceIdentityStore.stateView.first(StatePredicate(2, null))
    // Apply the DNS provider, rescue flag and custom User-Agent stored in preferences.
    application.dataStore.data.first().let { prefs ->
        OkHttpProvider.setDnsProvider(
            OkHttpProvider.parseDnsProvider(prefs[stringPreferencesKey("dns_provider_global")])
        )
        // Rescue stays on when never set, and a missing user agent becomes an empty string.
        OkHttpProvider.rescueEnabled = prefs[dnsRescue] ?: true
        OkHttpProvider.setUserAgent(prefs[stringPreferencesKey("custom_user_agent_global")] ?: "")
    }
    val primaryUrl = "https://api.streamhost.example/api/v1"
    val url = primaryUrl.trim().trimEnd('/').ifBlank { primaryUrl }.let { u ->
        if (u.equals("https://panel.streamhost.example/api/v1", ignoreCase = true)) primaryUrl else u
    }
    // Warm the connection to the backend host, then to the image host.
    val primaryHost = url.toHttpUrlOrNull()?.host
    // An unparsable URL yields no host and skips this warmup, but the second host below is still
    // warmed.
    listOfNotNull(primaryHost).forEach { host ->
        OkHttpProvider.warmHostname(host)
    }
    OkHttpProvider.warmHostname("image.tmdb.org")
}
