/*
 * Converts calendar cache records for shows, episodes and upcoming movies to and from compact
 * JSON. Episodes use short keys, while season rows and release dates are positional arrays, so
 * writers and readers must agree on keys and positions. Readers use getX for required fields, so a
 * missing id, title, name or "saved" value throws JSONException. Optional strings go through
 * optStringOrNull. The object also builds "movie:"/"tv:" map keys and reduces image URLs to paths.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import org.json.JSONArray
import org.json.JSONObject

object RepositoryJsonCodec {
    private const val DAY_MS = 86_400_000L
    private const val HOUR_MS = 3_600_000L

    /**
     * Any type other than MOVIE gets the "tv:" prefix; for example, (MOVIE, 550) gives
     * "movie:550".
     */
    fun mediaKey(mediaType: MediaType, mediaId: Int): String =
        (if (mediaType == MediaType.MOVIE) "movie:" else "tv:") + mediaId

    /**
     * Missing "s", "e" or "d" throws. "n" and "i" become null when they are absent, JSON null or
     * blank.
     */
    fun episodeRefFromJson(obj: JSONObject): CalendarEpisodeInfo =
        CalendarEpisodeInfo(
            season = obj.getInt("s"),
            episode = obj.getInt("e"),
            airDate = obj.getString("d"),
            name = optStringOrNull("n", obj),
            stillPath = optStringOrNull("i", obj),
        )

    /**
     * putOpt skips null name and still values, so those keys are left out rather than written as
     * JSON null.
     */
    fun episodeRefToJson(episode: CalendarEpisodeInfo): JSONObject =
        JSONObject()
            .put("s", episode.season)
            .put("e", episode.episode)
            .put("d", episode.airDate)
            .putOpt("n", episode.name)
            .putOpt("i", episode.stillPath)

    fun upcomingFromJson(json: JSONObject): CalendarMovieInfo {
        val datesArr = json.getJSONArray("dates")
        val dates = buildList {
            for (i in 0 until datesArr.length()) {
                val d = datesArr.getJSONArray(i)
                // Each date is read by position as region, type, date, the same order
                // upcomingToJson writes.
                add(CalendarMovieDate(d.getString(0), d.getInt(1), d.getString(2)))
            }
        }
        return CalendarMovieInfo(
            id = json.getInt("id"),
            title = json.getString("title"),
            posterPath = optStringOrNull("poster", json),
            backdropPath = optStringOrNull("backdrop", json),
            releaseDate = optStringOrNull("release", json),
            dates = dates,
            savedAtMs = json.getLong("saved"),
        )
    }

    fun upcomingToJson(movie: CalendarMovieInfo): JSONObject {
        val dates = JSONArray()
        for (date in movie.dates) {
            // Positions must stay region, type, date to match upcomingFromJson.
            dates.put(JSONArray().put(date.region).put(date.type).put(date.date))
        }
        return JSONObject()
            .put("id", movie.id)
            .put("title", movie.title)
            .putOpt("poster", movie.posterPath)
            .putOpt("backdrop", movie.backdropPath)
            .putOpt("release", movie.releaseDate)
            .put("saved", movie.savedAtMs)
            .put("dates", dates)
    }

    /**
     * Blank text counts as missing, so {"n": "  "} gives null. The isNull check runs before
     * optString so an explicit JSON null yields null rather than some string form of it.
     */
    fun optStringOrNull(key: String, obj: JSONObject): String? =
        when {
            !obj.has(key) || obj.isNull(key) -> null
            else -> obj.optString(key).ifBlank { null }
        }

    // Returns the value only when it is a path starting with "/".
    fun optPathOrNull(key: String, obj: JSONObject): String? {
        // isNull is also true for an absent key, so a missing key returns null here.
        if (obj.isNull(key)) return null
        val value = obj.optString(key)
        // A value without a leading slash, such as a full URL, gives null here instead of being
        // normalized the way normalizeImagePath would.
        return value.takeIf { it.startsWith("/") }
    }

    fun seriesFromJson(json: JSONObject): CalendarShowInfo {
        val seasonsArr = json.getJSONArray("seasons")
        val seasons = buildList {
            for (i in 0 until seasonsArr.length()) {
                // A row is [number, airDate or null, episodeCount]. If the third element is
                // missing, the episode count becomes 0.
                val row = seasonsArr.getJSONArray(i)
                add(
                    CalendarSeasonInfo(
                        number = row.getInt(0),
                        episodeCount = row.optInt(2, 0),
                        airDate = if (row.isNull(1)) null else row.getString(1),
                    )
                )
            }
        }

        val episodesObj = json.optJSONObject("episodes")
        // The optional "episodes" object is keyed by season number as text, so a non-numeric key
        // makes toInt throw NumberFormatException.
        val episodes = episodesObj?.keys()?.asSequence()?.associate { seasonKey ->
            val arr = episodesObj.getJSONArray(seasonKey)
            seasonKey.toInt() to buildList {
                for (i in 0 until arr.length()) {
                    add(episodeRefFromJson(arr.getJSONObject(i)))
                }
            }
        } ?: emptyMap()

        // "last" and "next" are optional; if either is absent or not an object, it becomes null.
        return CalendarShowInfo(
            id = json.getInt("id"),
            name = json.getString("name"),
            posterPath = optStringOrNull("poster", json),
            backdropPath = optStringOrNull("backdrop", json),
            status = optStringOrNull("status", json),
            seasons = seasons,
            lastEpisode = json.optJSONObject("last")?.let(::episodeRefFromJson),
            nextEpisode = json.optJSONObject("next")?.let(::episodeRefFromJson),
            episodes = episodes,
            savedAtMs = json.getLong("saved"),
        )
    }

    /**
     * Null or blank input gives null. A value already starting with "/" is returned unchanged.
     */
    fun normalizeImagePath(value: String?): String? {
        val raw = value?.takeIf { it.isNotBlank() } ?: return null
        if (raw.startsWith("/")) return raw
        // Reduces a full image URL to its "/file" path.
        val clean = raw.substringAfter("/t/p/", "").substringAfterLast('/', "")
        return if (clean.isBlank()) null else "/$clean"
    }

}
