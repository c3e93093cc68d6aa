/*
 * Turns discover filter choices into request parameters and list results. Panel focus is moved
 * between sections with entries, and genres and media types are chosen per DiscoverType by
 * ordinal. buildDiscoverQuery maps a DiscoverGridFilter and a media type to a DiscoverPageRequest,
 * and returns null when the filter can't be expressed for that type. The list helpers merge or map
 * inputs and drop duplicates, keeping the first occurrence. Nothing is stored between calls.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.DiscoverPageRequest

object FilterUtils {
    /**
     * Each option list starts with null next to its fixed values.
     */
    val voteOptions = wf.p_2.k(arrayOf(null, 50, 100, 500, 1000))
    val ratingOptions = wf.p_2.k(arrayOf(null, 5, 6, 7, 8, 9))
    val certifications = wf.p_2.k(arrayOf("L", "10", "12", "14", "16"))

    /**
     * Keeps the current section if it has entries, otherwise searches forward from it, otherwise
     * falls back to the first non-empty section; null only when every section is empty. With
     * counts [0,3,0,2], focus section 2 moves to 3, and section 5 is out of range so the search
     * returns null and focus falls back to 1.
     */
    fun moveFocus(focus: PanelFocus, sections: ArrayList<PanelSectionShape>): PanelFocus? {
        val firstValid = findNextIndex(sections, 0, 1) ?: return null
        val currentIdx = focus.section
        val candidate = currentIdx.takeIf { it >= 0 && it < sections.size && sections[it].count > 0 }
            ?: findNextIndex(sections, if (currentIdx < 0) 0 else currentIdx, 1)
        val nextSectionIdx = candidate ?: firstValid
        val maxItem = sections[nextSectionIdx].count - 1
        val targetEntry = ng.a_2.v(focus.entry, 0, maxItem)
        return PanelFocus(nextSectionIdx, targetEntry)
    }

    /**
     * For example, "14" becomes "Até 14 anos".
     */
    fun formatCertification(value: String) = when (value) {
        "L" -> "Livre"
        else -> "Até $value anos"
    }

    /**
     * The choice goes by ordinal, so reordering the DiscoverType entries changes which catalog
     * each type gets.
     */
    fun genreListFor(type: DiscoverType) = when (type.ordinal) {
        0 -> GenreCatalog.ALL_GENRES
        1 -> GenreCatalog.MOVIE_GENRES
        2 -> GenreCatalog.TV_GENRES
        3 -> GenreCatalog.HOME_GENRES
        else -> throw androidx.datastore.preferences.protobuf.j1_2()
    }

    /**
     * Ordinal 0 yields both movie and TV, 1 movie only, and 2 and 3 TV only.
     */
    fun mediaTypesFor(type: DiscoverType) = when (type.ordinal) {
        0 -> wf.p_2.k(arrayOf(MediaType.MOVIE, MediaType.TV))
        1 -> wf.p_2.j(MediaType.MOVIE)
        2, 3 -> wf.p_2.j(MediaType.TV)
        else -> throw androidx.datastore.preferences.protobuf.j1_2()
    }

    fun buildDiscoverQuery(request: DiscoverGridFilter, mediaType: MediaType, page: Int, today: String): DiscoverPageRequest? {
        val isTv = mediaType == MediaType.TV
        // A certification filter is only sent for movies; asking for TV with one gives no request.
        if (request.certification != null && isTv) {
            return null
        }

        // With no genres selected, the query carries neither genres nor keywords and is still
        // supported.
        val genreQuery = if (request.genres.isEmpty()) {
            DiscoverGenreQuery(null, null, true)
        } else {
            val isMovie = mediaType == MediaType.MOVIE
            val genreIds = ArrayList<Int>()
            request.genres.forEach { genre ->
                val genreId = if (isMovie) genre.movieGenreId else genre.tvGenreId
                if (genreId != null) genreIds.add(genreId)
            }
            val distinctGenreIds = wf.o_2.K(genreIds)
            // Genres without a TMDB genre id fall back to their keyword id
            val keywordIds = ArrayList<Int>()
            request.genres.forEach { genre ->
                if ((if (isMovie) genre.movieGenreId else genre.tvGenreId) == null) {
                    val keywordId = if (isMovie) genre.movieKeywordId else genre.tvKeywordId
                    if (keywordId != null) keywordIds.add(keywordId)
                }
            }
            val distinctKeywordIds = wf.o_2.K(keywordIds)
            // True when some genre has neither a genre id nor a keyword id for this media type.
            val anyUnmapped = request.genres.any {
                (if (isMovie) it.movieGenreId else it.tvGenreId) == null &&
                    (if (isMovie) it.movieKeywordId else it.tvKeywordId) == null
            }

            // Match-all joins the ids with commas and fails entirely if any genre is unmapped.
            // Match-any joins with "|" and uses genre ids alone if there are any, else keyword
            // ids, dropping unmapped genres. For movie genre ids 28 and 12, match-all gives
            // "28,12" and match-any gives "28|12".
            if (request.genresMatchAll) {
                if (anyUnmapped) {
                    DiscoverGenreQuery(null, null, false)
                } else {
                    val s1 = wf.o_2.Y(distinctGenreIds, ",", null, null, null, 62)
                    val s2 = wf.o_2.Y(distinctKeywordIds, ",", null, null, null, 62)
                    DiscoverGenreQuery(if (ug.l_2.Q0(s1)) null else s1, if (ug.l_2.Q0(s2)) null else s2, true)
                }
            } else if (!distinctGenreIds.isEmpty()) {
                DiscoverGenreQuery(wf.o_2.Y(distinctGenreIds, "|", null, null, null, 62), null, true)
            } else if (!distinctKeywordIds.isEmpty()) {
                DiscoverGenreQuery(null, wf.o_2.Y(distinctKeywordIds, "|", null, null, null, 62), true)
            } else {
                DiscoverGenreQuery(null, null, false)
            }
        }

        // An unsupported genre combination turns into a null request.
        if (!genreQuery.supported) return null

        val decade = request.decade
        val year = request.year
        // An explicit year wins over a decade. A decade's lower bound is its start plus "-01-01",
        // and its upper bound comes from x3.m_2.h applied to the decade end's "-12-31" and today.
        val dateWindow = if (year != null) {
            DiscoverDateWindow(year, null, today)
        } else if (decade != null) {
            DiscoverDateWindow(null, p7.e_2.o(decade.start, "-01-01", StringBuilder()), x3.m_2.h("${decade.endYear}-12-31", today) as String)
        } else {
            DiscoverDateWindow(null, null, today)
        }

        val isAnime = request.type == DiscoverType.ANIME
        val isMulti = !request.genresMatchAll && request.genres.size > 1
        // Anime prepends the fixed ids "16" to genres and "210024" to keywords. It skips this only
        // in an any-match with several genres where that list is already set.
        val finalGenres = if (isAnime && (!isMulti || genreQuery.genres == null)) {
            wf.o_2.Y(wf.m_2.K(arrayOf("16", genreQuery.genres)), ",", null, null, null, 62)
        } else genreQuery.genres
        val finalKeywords = if (isAnime && (!isMulti || genreQuery.keywords == null)) {
            wf.o_2.Y(wf.m_2.K(arrayOf("210024", genreQuery.keywords)), ",", null, null, null, 62)
        } else genreQuery.keywords

        val sort = request.sort ?: DiscoverSort.POPULAR
        // NEWEST on TV is sent as "first_air_date.desc"; every other case uses sort.apiValue.
        val tmdbSort = if (sort == DiscoverSort.NEWEST && mediaType == MediaType.TV) "first_air_date.desc" else sort.apiValue

        // Older decades get a lower vote-count floor
        val minVotes = request.minVotes ?: run {
            val base = if (decade != null) {
                when {
                    // For example, a decade ending in 1999 gives a floor of 8 for TV and 10 for
                    // movies.
                    decade.endYear >= 2010 -> if (isTv) 30 else 50
                    decade.endYear >= 2000 -> if (isTv) 15 else 20
                    decade.endYear >= 1990 -> if (isTv) 8 else 10
                    decade.endYear >= 1980 -> if (isTv) 3 else 5
                    else -> if (isTv) 1 else 3
                }
            } else {
                if (isTv) 30 else 50
            }
            // The check reads request.sort, not the defaulted sort. It is the same result, because
            // null never equals TOP_RATED. For example, a movie decade ending in 1989 gets base 5,
            // raised to 300 when top rated.
            if (request.sort == DiscoverSort.TOP_RATED) {
                if (isTv) 150.coerceAtLeast(base) else 300.coerceAtLeast(base)
            } else base
        }

        return DiscoverPageRequest(
            mediaType = mediaType,
            page = page,
            sortBy = tmdbSort,
            withGenres = finalGenres,
            withKeywords = finalKeywords,
            voteCountGte = minVotes,
            voteAverageGte = request.minRating?.toFloat(),
            withOriginalLanguage = request.language?.code,
            year = dateWindow.year,
            releaseDateGte = dateWindow.from,
            releaseDateLte = dateWindow.to,
            firstAirDateGte = null,
            firstAirDateLte = null,
            certification = request.certification,
            certificationCountry = false
        )
    }

    /**
     * Steps from start by direction while the index stays in bounds and returns the first section
     * with count > 0. It returns null when start is already out of range or nothing is found; -1
     * searches backward.
     */
    fun findNextIndex(list: ArrayList<PanelSectionShape>, start: Int, direction: Int): Int? {
        var i = start
        while (i in list.indices) {
            if (list[i].count > 0) return i
            i += direction
        }
        return null
    }

    /**
     * Alternates movie then show at each index, then keeps the first item for each (mediaType, id)
     * pair. For example, movies [A, B] and shows [X] give A, X, B.
     */
    fun interleaveUnique(movies: List<MediaItem>, shows: List<MediaItem>): ArrayList<MediaItem> {
        val interleaved = wf.p_2.f<MediaItem>()
        for (i in 0 until maxOf(movies.size, shows.size)) {
            val movie = wf.o_2.S(i, movies) as MediaItem?
            if (movie != null) interleaved.add(movie)
            val show = wf.o_2.S(i, shows) as MediaItem?
            if (show != null) interleaved.add(show)
        }

        val sourceList = wf.p_2.e(interleaved)
        val seen = HashSet<Any>()
        val result = ArrayList<MediaItem>()
        sourceList.forEach { entry ->
            val item = entry as MediaItem
            if (seen.add(vf.l_2(item.mediaType, item.id))) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Returns the catalog's own instances in input order, so genres absent from this type's
     * catalog are dropped and repeated ids appear once.
     */
    fun filterGenresByType(genres: List<Genre>, type: DiscoverType): ArrayList<Genre> {
        val catalog = genreListFor(type)
        // Map each selected genre onto the catalog entry with the same id
        val matched = ArrayList<Genre>()
        for (genre in genres) {
            val match = catalog.firstOrNull { it.id == genre.id }
            if (match != null) matched.add(match)
        }
        val seen = HashSet<Int>()
        val result = ArrayList<Genre>()
        matched.forEach { if (seen.add(it.id)) result.add(it) }
        return result
    }
}
