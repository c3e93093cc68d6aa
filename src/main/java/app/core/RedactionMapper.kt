/*
 * One function object serves many unrelated single-argument lambdas, and the integer kind picks
 * which one runs. The branches map TMDB ratings to age ratings and sort throwables into
 * rate-limit, marker-match or excluded groups. They also redact sensitive URL parts and query
 * parameters through Redactor, format sizes and bytes as text, and pick a DNS-over-HTTPS client
 * for a CacheKey. Each branch casts the argument to the type it expects and returns Any?, so
 * callers must pair each kind with the right input.
 */
package app.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import com.zenvaria.tv.data.api.TmdbContentRating
import com.zenvaria.tv.data.api.TmdbReleaseDate
import com.zenvaria.tv.data.api.TmdbReleaseDatesCountry
import app.dns.CacheKey
import app.dns.HttpClients
import kotlinx.coroutines.launch
import playback.toAgeRating
import app.sync3.ServerSyncException
import java.io.File
import java.util.Locale

/**
 * The kind is fixed at construction, so one instance always applies the same branch. An argument
 * of the wrong type for that kind fails the cast with a ClassCastException.
 */
class RedactionMapper(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(_arg: Any?): Any? {
        return when (kind) {
            0 -> {
        val it = _arg as TmdbContentRating
        toAgeRating(it.rating)
    }
            1 -> {
        val it = _arg as TmdbReleaseDate
        toAgeRating(it.certification)
    }
            2 -> {
        val it = _arg as TmdbReleaseDatesCountry
        wf.o_2.H(it.releaseDates)
    }
            3 -> {
        val it = _arg as TmdbReleaseDate
        toAgeRating(it.certification)
    }
            4 -> {
        val t = _arg as Throwable
        // Counts as rate limiting when the throwable is a ServerSyncException or its message
        // contains either marker text, in any letter case.
        t is ServerSyncException || (t.message.orEmpty()).contains("Too Many Attempts", ignoreCase = true) || (t.message.orEmpty()).contains("HTTP 429", ignoreCase = true)
    }
            5 -> {
        val t = _arg as Throwable
        // Joining the simple class name with the message lets one marker match either one.
        val text = "${t.javaClass.simpleName} ${t.message.orEmpty()}"
        ErrorMatchers.markers.any { marker -> text.contains(marker, ignoreCase = true) }
    }
            6 -> {
        val t = _arg as Throwable
        val stableType = t.javaClass.simpleName
        // Excluded when the class matches by simple or by fully qualified name, or when it is a
        // ConcurrentModificationException.
        ErrorMatchers.excludedClassNames.contains(stableType) || ErrorMatchers.excludedClassNames.contains(t.javaClass.name) || t is java.util.ConcurrentModificationException
    }
            7 -> {
        val it = _arg as LabeledText
        it.text
    }
            8 -> {
        val it = _arg as LabeledText
        val text = it.text
        // Only the first character changes, so "play now" becomes "Play now". An empty text is
        // returned as is.
        if (it.uppercase && text.isNotEmpty()) text.replaceFirstChar { it.uppercaseChar() } else text
    }
            9 -> {
        _arg as CorruptionException
        // A corrupted preferences file is replaced by empty preferences, not rethrown.
        emptyPreferences()
    }
            10 -> {
        val raw = _arg as String?
        raw?.trim()?.takeIf { it.isNotBlank() }
    }
            11 -> {
        val match = _arg as MatchResult
        val first = match.groupValues[1]
        // Group 2 gets its first letter title-cased with the root locale, so groups "foo" and
        // "bar" give "fooBar".
        val second = match.groupValues[2].replaceFirstChar { it.titlecase(Locale.ROOT) }
        "$first$second"
    }
            12 -> {
        val match = _arg as MatchResult
        Redactor.redactUrl(match.value)
    }
            13 -> {
        val match = _arg as MatchResult
        "${match.groupValues[1]}=[REDACTED]"
    }
            14 -> {
        val match = _arg as MatchResult
        "${match.groupValues[1]}=[REDACTED]"
    }
            15 -> {
        val key = _arg as String
        val equalsIndex = key.indexOf('=')
        // The name is taken from the raw key when it has '=', else from the decoded form, so an
        // encoded separator still splits name from value.
        val decoded = Redactor.decodeRepeatedly(key)
        val decodedColon = decoded.indexOf('=')
        val source = if (equalsIndex >= 0) key.substring(0, equalsIndex) else key
        val decodedName = when {
            equalsIndex >= 0 -> Redactor.decodeRepeatedly(source)
            decodedColon >= 0 -> decoded.substring(0, decodedColon)
            else -> decoded
        }
        val lowered = decodedName.lowercase(Locale.US).replace('-', '_')
        // The name shown in the output is cut to 48 characters, and a blank name shows as
        // "parameter".
        val stableName = decodedName.take(48).ifBlank { "parameter" }
        // The lowered name is decoded once more before matching against the sensitive keys.
        val normal = Redactor.decodeRepeatedly(lowered).lowercase(Locale.US).replace('-', '_')
        // A name is sensitive when it equals a key or carries one as an underscore-joined prefix
        // or suffix. If "token" were a key, "x-token" would normalise to "x_token" and match.
        if (
            normal in Redactor.sensitiveKeys ||
            Redactor.sensitiveKeys.any { sensitive -> normal.endsWith("_$sensitive") || normal.startsWith("${sensitive}_") }
        ) {
            "$stableName=[REDACTED]"
        } else {
            val value = when {
                equalsIndex >= 0 -> Redactor.redactIfSensitive(key.substring(equalsIndex + 1))
                decodedColon >= 0 -> Redactor.redactIfSensitive(decoded.substring(decodedColon + 1))
                else -> return stableName
            }
            "$stableName=$value"
        }
    }
            16 -> {
        val segment = _arg as String
        // Blank segments and segments that already hold placeholders are returned unchanged.
        if (segment.isBlank() || segment == "[USER]" || segment == "[PASSWORD]") return segment
        val decoded = Redactor.decodeRepeatedly(segment)
        val normal = decoded.replace('-', '_')
        if (
            Redactor.sensitiveKeys.any { key ->
                Regex("(?i)(?:^|[._-])${Regex.escape(key)}(?:=|:|[._-])").containsMatchIn(normal)
            } || Redactor.authPattern.containsMatchIn(decoded)
        ) {
            "[ID]"
        } else {
            // Segments that pass are shortened to at most 72 characters.
            segment.take(72)
        }
    }
            17 -> {
        // The size uses integer KB, so a 1500-byte file shows as "1KB".
        val f = _arg as File
        "${f.name.removeSuffix(".preferences_pb").removeSuffix("_prefs")}=${f.length() / 1024}KB"
    }
            18 -> {
        val t = _arg as Pair<Any?, Number>
        "${t.first}:${t.second.toLong() / 1024}KB"
    }
            19 -> {
        val action = _arg as () -> Unit
        // The action is launched on the throttle's scope and not awaited, so the call returns
        // before it runs.
        EventThrottle.scope.launch { action() }
        Unit
    }
            20 -> {
        val match = _arg as MatchResult
        val scheme = match.groupValues[1]
        val host = match.groupValues[2]
        "$scheme$host"
    }
            21 -> {
        _arg as String
        Unit
    }
            22 -> {
        val t = _arg as Throwable
        t.cause
    }
            23 -> {
        val byte = _arg as Byte
        "%02x".format(byte)
    }
            24 -> {
        val it = _arg as String
        "/$it"
    }
            25 -> {
        val c = _arg as CacheKey
        when (c) {
            // The `when` covers every CacheKey, so it needs no else branch. Each DNS-over-HTTPS
            // choice pairs an endpoint URL with its host name and a resolver.
            CacheKey.BUILT_IN -> HttpClients.getCoreService()
            CacheKey.CLOUDFLARE -> HttpClients.createDohClient("https://cloudflare-dns.com/dns-query", "cloudflare-dns.com", HttpClients.lazyRescueResolver.value)
            CacheKey.GOOGLE -> HttpClients.createDohClient("https://dns.google/dns-query", "dns.google", HttpClients.lazyBootstrapResolver.value)
            CacheKey.ADGUARD -> HttpClients.createDohClient("https://dns.adguard-dns.com/dns-query", "dns.adguard-dns.com", HttpClients.lazyStatsCollector.value)
            CacheKey.OPENDNS -> HttpClients.createDohClient("https://doh.opendns.com/dns-query", "doh.opendns.com", HttpClients.lazyHealthMonitor.value)
            CacheKey.QUAD9 -> HttpClients.createDohClient("https://dns.quad9.net/dns-query", "dns.quad9.net", HttpClients.lazyProbeSender.value)
        }
    }
            26 -> {
        val value = _arg as Byte
        "%02x".format(value.toInt() and 0xff)
    }
            27 -> {
        _arg as Int
        Unit
    }
            28 -> {
        _arg as String
        Unit
    }
            else -> {
        val value = _arg as Byte
        "%02x".format(value)
    }
        }
    }

}
