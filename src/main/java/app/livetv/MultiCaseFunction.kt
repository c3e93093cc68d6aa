/*
 * Maps one untyped argument to a small result: id lookups, byte-to-hex formatting, URL-token
 * normalising, health-status tests, filter predicates and view teardown. Every case except the
 * constant ones casts its argument first, so an argument of the wrong type throws
 * ClassCastException.
 */
package app.livetv

import androidx.media3.ui.PlayerView
import app.core.AppLogger
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import java.net.URLDecoder
import java.util.Locale

// Several small lambdas share this class; caseId selects which one runs.
class MultiCaseFunction(val caseId: Int) : (Any) -> Any? {
   @Suppress("UNCHECKED_CAST")
   override operator fun invoke(p1: Any): Any? {
      return when (caseId) {
         0 -> (p1 as Throwable).cause
         1 -> {
            val token = p1 as String
            val handle = runCatching {
               // Decodes the text after the first '=', or the whole token if there is none. If
               // decoding throws, the raw text is used instead, then it is trimmed and lowercased,
               // so 'q=Foo%20Bar' gives 'foo bar'.
               URLDecoder.decode(token.substringAfter('=', token), Charsets.UTF_8.name())
            }.getOrDefault(token.substringAfter('=', token))
            handle.trim().lowercase(Locale.ROOT)
         }
         // Masking with 0xff stops sign extension, so byte -1 becomes "ff" instead of "ffffffff".
         2 -> "%02x".format((p1 as Byte).toInt() and 0xff)
         3 -> (p1 as IptvPlaylistEntry).id
         4 -> (p1 as TvProviderFilter).id
         5 -> (p1 as String) != "all"
         6 -> (p1 as TvProviderFilter).id
         7 -> (p1 as String) != "all"
         8 -> "%02x".format((p1 as Byte).toInt() and 0xff)
         9 -> {
            AppLogger.logError(p1 as Throwable, mapOf("error_area" to "live_tv_playback_scope"))
            Unit
         }
         // Uses identity comparison against the enum constant, and the pair's second element must
         // hold the status.
         10 -> (p1 as Pair<*, *>).second === HealthStatus.UNSTABLE
         11 -> (p1 as Pair<*, *>).second === HealthStatus.HEALTHY
         12 -> (p1 as EnrichedChannel).source.id
         13 -> channelGroupKey(p1 as EnrichedChannel)
         14 -> {
            val value = p1 as String
            value.isNotBlank() && value != "all"
         }
         15 -> Unit
         16 -> {
            (p1 as i1.m0).a(0.0f)
            Unit
         }
         17 -> Unit
         18 -> {
            (p1 as g1.g_2).d(MultiCaseFunction(19) as (g1.b_2) -> g1.m_2)
            Unit
         }
         19 -> g1.m_2.c
         20 -> {
            val value = p1 as String
            value.isNotBlank() && value != "all"
         }
         21 -> {
            (p1 as PlayerView).player = null
            Unit
         }
         22 -> {
            (p1 as PlayerView).player = null
            Unit
         }
         23 -> false
         24 -> (p1 as Pair<*, *>).second === HealthStatus.HEALTHY
         25 -> (p1 as Pair<*, *>).first as String
         26 -> (p1 as Pair<*, *>).second === HealthStatus.UNSTABLE
         27 -> (p1 as Pair<*, *>).first as String
         28 -> {
            val entry = p1 as IptvPlaylistEntry
            // Keeps only entries that are active, shown in live TV and have a non-blank id.
            entry.active && entry.showInLiveTv && !entry.id.isBlank()
         }
         else -> (p1 as IptvPlaylistEntry).id
      }
   }
}
