/*
 * Static lookup tables map numeric genre ids to Portuguese display names, one table for movies and
 * one for TV. A third table maps two-letter language codes to Portuguese names. A formatter turns
 * counts into short dollar strings. The maps are built once with mapOf and stored as Object
 * fields, and the typed getters cast them back to Map.
 */
package app.details;

import java.util.Map;
import kotlin.Pair;

public abstract class GenreCatalog {
    public static final Object movieGenres;
    public static final Object tvGenres;
    public static final Object languages;

    static {
        // mapOf returns a read-only map that iterates in the order the pairs are listed. Ids 16,
        // 35, 80, 99, 18, 10751, 9648 and 37 appear in both genre tables with the same names. Ids
        // such as 28 or 10759 appear in only one, and Map.get returns null for an id missing from
        // the table used.
        movieGenres = kotlin.collections.MapsKt.mapOf(new Pair(28, "A\u00e7\u00e3o"), new Pair(12, "Aventura"),
                new Pair(16, "Anima\u00e7\u00e3o"), new Pair(35, "Com\u00e9dia"), new Pair(80, "Crime"),
                new Pair(99, "Document\u00e1rios"), new Pair(18, "Drama"), new Pair(10751, "Fam\u00edlia"),
                new Pair(14, "Fantasia"), new Pair(36, "Hist\u00f3ria"), new Pair(27, "Terror"),
                new Pair(10402, "M\u00fasica"), new Pair(9648, "Mist\u00e9rio"), new Pair(10749, "Romance"),
                new Pair(878, "Fic\u00e7\u00e3o cient\u00edfica"), new Pair(10770, "Filme para TV"),
                new Pair(53, "Suspense"), new Pair(10752, "Guerra"), new Pair(37, "Faroeste"));
        tvGenres = kotlin.collections.MapsKt.mapOf(new Pair(10759, "A\u00e7\u00e3o e aventura"), new Pair(16, "Anima\u00e7\u00e3o"),
                new Pair(35, "Com\u00e9dia"), new Pair(80, "Crime"), new Pair(99, "Document\u00e1rios"),
                new Pair(18, "Drama"), new Pair(10751, "Fam\u00edlia"), new Pair(10762, "Infantil"),
                new Pair(9648, "Mist\u00e9rio"), new Pair(10763, "Not\u00edcias"), new Pair(10764, "Reality show"),
                new Pair(10765, "Fic\u00e7\u00e3o cient\u00edfica e fantasia"), new Pair(10766, "Novela"),
                new Pair(10767, "Talk show"), new Pair(10768, "Guerra e pol\u00edtica"),
                new Pair(37, "Faroeste"));
        // Keys are lowercase two-letter codes, so a lookup with "EN" or a longer tag like "en-US"
        // returns null.
        languages = kotlin.collections.MapsKt.mapOf(new Pair("en", "Ingl\u00eas"), new Pair("es", "Espanhol"), new Pair("fr", "Franc\u00eas"),
                new Pair("de", "Alem\u00e3o"), new Pair("it", "Italiano"), new Pair("pt", "Portugu\u00eas"),
                new Pair("ja", "Japon\u00eas"), new Pair("ko", "Coreano"), new Pair("zh", "Chin\u00eas"),
                new Pair("hi", "Hindi"), new Pair("ru", "Russo"), new Pair("ar", "\u00c1rabe"),
                new Pair("nl", "Holand\u00eas"), new Pair("sv", "Sueco"), new Pair("pl", "Polon\u00eas"),
                new Pair("tr", "Turco"), new Pair("th", "Tailand\u00eas"), new Pair("vi", "Vietnamita"),
                new Pair("id", "Indon\u00e9sio"), new Pair("tl", "Tagalo"));
    }

    /**
     * The cast is unchecked. It relies on the static initializer having stored a map with integer
     * keys and string values.
     */
    public static final Map<Integer, String> getMovieGenres() {
        return (Map) movieGenres;
    }

    public static final Map<Integer, String> getTvGenres() {
        return (Map) tvGenres;
    }

    public static final Map<String, String> getLanguages() {
        return (Map) languages;
    }

    /**
     * Thresholds are checked from largest to smallest. Billions are divided as a double:
     * 1500000000 gives "$1.5B" and 1000000000 gives "$1.0B". Millions and thousands use integer
     * division and truncate, so 2999999 gives "$2M" and 1500 gives "$1K". Anything below 1000,
     * including negative values, prints as "$" followed by the plain number.
     */
    public static final String formatCompactCount(long j) {
        if (j >= 1000000000) {
            return "$" + (((double) j) / 1.0E9d) + 'B';
        }
        if (j >= 1000000) {
            return "$" + (j / 1000000) + 'M';
        }
        if (j >= 1000) {
            return "$" + (j / 1000) + 'K';
        }
        return "$" + j;
    }
}
