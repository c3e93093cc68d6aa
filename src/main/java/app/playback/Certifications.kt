package app.playback

import com.zenvaria.tv.data.api.TmdbContentRatingsResponse
import com.zenvaria.tv.data.api.TmdbReleaseDatesResponse
import java.util.Locale

/**
 * The countries whose age rating a title shows, in order of preference: the app's country
 * (Brazil) first, then the US. Guess: the BR-then-US order of CreditsDefaults.pickPreferredValue
 * and of the release calendar (CalendarReleaseUtils, ShowRepository.fetchMovie); no other
 * country is used.
 */
private val certificationCountries = listOf("BR", "US")

/**
 * A movie's age rating (the certification of TMDB's release_dates, appended to the movie
 * details) for the preferred country: the first non-blank certification among that country's
 * releases, trimmed. Brazil first, else the US; null when neither lists one (or [releaseDates]
 * is null). Guess: the countries and their order (see [certificationCountries]); the text is
 * TMDB's as is (the age badge normalizes it when drawing).
 */
fun findCertification(releaseDates: TmdbReleaseDatesResponse?): String? {
    val results = releaseDates?.results.orEmpty()
    for (country in certificationCountries) {
        val certification = results
            .filter { it.iso31661?.uppercase(Locale.US) == country }
            .flatMap { it.releaseDates }
            .firstNotNullOfOrNull { release -> release.certification?.trim()?.takeIf { it.isNotEmpty() } }
        if (certification != null) return certification
    }
    return null
}

/**
 * A show's age rating (TMDB's content_ratings, appended to the show details) for the preferred
 * country: the non-blank rating listed for Brazil, else for the US, trimmed; null when neither
 * lists one (or [contentRatings] is null). Guess: the countries and their order (see
 * [certificationCountries]); the text is TMDB's as is.
 */
fun pickCountryValue(contentRatings: TmdbContentRatingsResponse?): String? {
    val results = contentRatings?.results.orEmpty()
    for (country in certificationCountries) {
        val rating = results
            .filter { it.iso31661?.uppercase(Locale.US) == country }
            .firstNotNullOfOrNull { entry -> entry.rating?.trim()?.takeIf { it.isNotEmpty() } }
        if (rating != null) return rating
    }
    return null
}
