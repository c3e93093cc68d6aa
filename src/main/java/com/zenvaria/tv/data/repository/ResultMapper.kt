/*
 * Turns one untyped value into a result picked by the integer kind fixed at construction, so one
 * class serves as many small lambdas. Each branch casts its input to the type it expects, so a
 * mismatched value throws ClassCastException. The branches cover hex byte formatting, list-size
 * checks, field extraction, predicates over API and config items, and copies of models and lists.
 * Any kind other than 0 to 28 falls through to the translation branch.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.api.TmdbExternalIds
import com.zenvaria.tv.data.api.TmdbTranslations
import com.zenvaria.tv.data.model.CastMember
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.Locale

/** Single-argument mapping functions, selected by [kind]. */
class ResultMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> "%02x".format(value as Byte)
        1 -> {
            val (window, _) = value as Pair<*, *>
            val entry = window as ExpiryWindow
            // Permanent windows yield Long.MAX_VALUE, so they compare later than any finite expiry
            // time.
            if (entry.isPermanent) Long.MAX_VALUE else entry.expiryMillis
        }
        2 -> ((value as Pair<*, *>).second as FavoriteCategory).id
        // Takes the first capture group; a regex with no group makes groupValues[1] throw
        // IndexOutOfBoundsException.
        3 -> (value as MatchResult).groupValues[1].uppercase()
        4 -> (value as List<*>).size > 1
        5 -> (value as List<*>).size == 1
        6 -> (value as List<*>)[0]
        // Masking with 0xFF gives the unsigned value, so byte -1 becomes "ff"; Locale.US keeps the
        // digits independent of the device locale.
        7 -> "%02x".format(Locale.US, (value as Byte).toInt() and 0xFF)
        8 -> !(value as String).isBlank()
        9 -> "%02x".format(value as Byte)
        10 -> {
            val response = value as ServersRequest
            response.copy(servers = response.servers.map { lv -> lv.copy() })
        }
        11 -> {
            val person = value as ApiMediaItem
            // A person counts only with a positive id and a non-blank profile path.
            person.mediaType == "person" && person.id > 0 && !person.profilePath.isNullOrBlank()
        }
        12 -> (value as ApiMediaItem).id
        13 -> {
            val media = value as ApiMediaItem
            media.title != null && (media.mediaType == "movie" || media.mediaType == "tv")
        }
        14 -> {
            val media = value as ApiMediaItem
            media.toSearchMediaItem(if (media.mediaType == "tv") MediaType.TV else MediaType.MOVIE)
        }
        15 -> {
            val item = value as MediaItem
            "${item.type}_${item.id}"
        }
        16 -> (value as List<MediaItem>).let { items -> items.map { it.copy() } }
        17 -> {
            val holder = value as ResponseHolder
            ResponseHolder(holder.response?.copy())
        }
        18 -> false
        19 -> {
            val entry = value as CacheEntry<*>
            val data = entry.data as Map<*, *>
            // An empty map still reports 1, so the result is never below 1.
            data.size.coerceAtLeast(1)
        }
        20 -> (value as List<MediaItem>).let { items -> items.map { it.copy() } }
        21 -> false
        22 -> false
        23 -> (value as List<Episode>).let { items -> items.map { it.copy() } }
        24 -> value
        25 -> (value as MediaItem).overview.take(40)
        26 -> (value as TmdbExternalIds).copy()
        27 -> (value as CollectionSourceConfig).kind == CatalogKind.TMDB_WATCH_PROVIDER
        28 -> (value as List<CastMember>).let { cast -> cast.map { it.copy() } }
        else -> (value as TmdbTranslations).data?.overview?.trim()?.takeIf { it.isNotBlank() }
    }
}
