/*
 * Routes one argument to one of many small operations chosen by switchId, casting the stored
 * receiver and the argument to the types that case expects. A switchId that does not match the
 * receiver or argument type fails with a ClassCastException when invoked. Some cases call into
 * repositories, view models or normalizers, while others build identity keys from Trakt watched
 * items or device data, or turn a two-letter country code into a display name. Cases with nothing
 * to return yield Unit, so every branch produces a value.
 */
package com.zenvaria.tv.data.repository

import app.calendar.CalendarViewModel
import com.zenvaria.tv.data.api.TraktWatchedMovie
import com.zenvaria.tv.data.api.TraktWatchedShow
import com.zenvaria.tv.data.model.Device
import app.details.TextNormalizer
import app.sync3.PrimeHubRetry
import java.io.IOException
import java.time.LocalDate
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ReceiverDispatchFunction(
    private val receiver: Any?,
    private val switchId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (switchId) {
        0 -> (receiver as EpisodeHandoff).parseEnvelope(p1 as String)
        1 -> (receiver as PrimeHubRetry).buildApiUrl(p1 as String)
        2 -> (receiver as IptvRepository).handleError(p1 as Throwable)
        3 -> XtreamUrlNormalizer.normalizeEpgSource(p1 as String)
        4 -> XtreamUrlNormalizer.normalizePlaylistSource(p1 as String)
        5 -> (receiver as IptvRepository).normalizeSource(p1 as String)
        6 -> (receiver as AdultContentFilter).normalizeText(p1 as String)
        7 -> (receiver as AdultContentFilter).normalizeText(p1 as String)
        8 -> (receiver as AdultContentFilter).normalizeText(p1 as String)
        9 -> {
            (receiver as LauncherRepository).scheduleSync(p1 as Long)
            Unit
        }
        10, 11 -> {
            (receiver as LauncherRepository).updateDelay(p1 as Long)
            Unit
        }
        // True for any IOException, or for a pi.n_2 whose p is one of
        // MediaMapper.retryableHttpCodes; any other input, including null, gives false.
        12 -> p1 is IOException || (p1 is pi.n_2 && p1.p in MediaMapper.retryableHttpCodes)
        13 -> (receiver as PlaybackSourceTransfer).parseEnvelope(p1 as String)
        // The receiver must be a set, and the argument is cast to String, so a null or non-String
        // argument throws.
        14 -> (receiver as Set<*>).contains(p1 as String)
        15, 16 -> {
            (receiver as FlightGuard).setActive(p1 as Boolean)
            Unit
        }
        17 -> (receiver as StreamRepository).processResult(p1 as StreamResult)
        // Joins the trimmed key and the lowercased id; for example, key " ab " and id "X1" give
        // "ab|x1". A blank key returns fallbackKey instead.
        18 -> (p1 as Device).let { device ->
            if (device.key.isNotBlank()) "${device.key.trim()}|${device.id.lowercase(java.util.Locale.US)}" else device.fallbackKey
        }
        // Starts authorizationHeader() directly on the caller's continuation. The call returns the
        // header at once if it completes without suspending; otherwise it returns the suspension
        // marker, and the header arrives later through that continuation.
        19 -> {
            val repository = receiver as TraktRepository
            val call: suspend () -> Any? = { repository.authorizationHeader() }
            @Suppress("UNCHECKED_CAST")
            val continuation = p1 as Continuation<Any?>
            call.startCoroutineUninterceptedOrReturn(continuation)
        }
        // Picks a single movie identity by priority: trakt, then tmdb, then a trimmed, lowercased
        // imdb id. For example, trakt 7 gives "movie:trakt:7", and a movie with no ids gives null.
        20 -> {
            val idSet = p1 as TraktWatchedMovie
            idSet.movie.ids.let { ids ->
                when {
                    ids.trakt != null -> "movie:trakt:${ids.trakt}"
                    ids.tmdb != null -> "movie:tmdb:${ids.tmdb}"
                    !ids.imdb.isNullOrBlank() -> "movie:imdb:${ids.imdb.trim().lowercase(java.util.Locale.US)}"
                    else -> null
                }
            }
        }
        21 -> (receiver as TraktWatchedMerger).movieIdentities(p1 as TraktWatchedMovie)
        22 -> {
            // Only touches the companion; the result is unused.
            Objects.toString(TraktSyncStatus.Companion)
            Unit
        }
        23 -> {
            val ids = (p1 as TraktWatchedShow).show.ids

            // Uses the same priority as the movie case, with a "show:" prefix.
            when {
                ids.trakt != null -> "show:trakt:${ids.trakt}"
                ids.tmdb != null -> "show:tmdb:${ids.tmdb}"
                !ids.imdb.isNullOrBlank() -> "show:imdb:${ids.imdb.trim().lowercase(Locale.US)}"
                else -> null
            }
        }
        // Gathers every available show identity, dropping blank imdb ids, and pairs each one with
        // every watched episode. For example, trakt 5 and tmdb 9 with season 1 episode 2 give
        // "show:trakt:5:s1:e2" and "show:tmdb:9:s1:e2".
        24 -> {
            val show = p1 as TraktWatchedShow
            val identities = setOfNotNull(
                show.show.ids.trakt?.let { "show:trakt:$it" },
                show.show.ids.tmdb?.let { "show:tmdb:$it" },
                show.show.ids.imdb?.trim()?.lowercase(Locale.US)?.takeIf(String::isNotBlank)?.let {
                    "show:imdb:$it"
                }
            )

            if (identities.isEmpty()) {
                emptySet()
            } else {
                // With no seasons or no episodes the expansion is empty, so the plain identities
                // are returned instead.
                identities
                    .flatMap { identity ->
                        show.seasons.orEmpty().flatMap { season ->
                            season.episodes.map { episode ->
                                "$identity:s${season.number}:e${episode.number}"
                            }
                        }
                    }
                    .toSet()
                    .takeIf { it.isNotEmpty() }
                    ?: identities
            }
        }
        25 -> {
            // Only touches the companion; the result is unused.
            Objects.toString(TraktSyncStatus.Companion)
            Unit
        }
        26, 27, 28 -> {
            (receiver as CalendarViewModel).selectDate(p1 as LocalDate)
            Unit
        }
        else -> {
            // Only a two-letter code gets a label, which is named in TextNormalizer.PtBrLocale.
            // The result is null when the label is blank or merely repeats the code, as Java does
            // for regions it has no name for.
            val code = (p1 as String).trim()
            val displayCountry = if (code.length == 2) {
                java.util.Locale("", code.uppercase(java.util.Locale.ROOT))
                    .getDisplayCountry(TextNormalizer.PtBrLocale)
                    .takeIf { label ->
                        label.isNotBlank() && !label.equals(code, ignoreCase = true)
                    }
            } else {
                null
            }
            displayCountry
        }
    }
}
