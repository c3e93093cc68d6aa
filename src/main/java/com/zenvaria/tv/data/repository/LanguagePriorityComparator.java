/*
 * Ranks both translations with the same table and compares the two ranks as integers, so
 * equal-ranked languages tie and keep whatever order a stable sort gives them.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TmdbTranslation;
import java.util.Comparator;
import java.util.Locale;

// Orders translations Portuguese first, then English, then Spanish, then the rest.
public final class LanguagePriorityComparator implements Comparator {
    public LanguagePriorityComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        String code;
        String languageCode = ((TmdbTranslation) first).getLanguageCode();
        String otherCode = null;
        // Lowercasing with Locale.US makes "PT" rank 0 regardless of device locale; a null code
        // skips the switch and ranks 3.
        if (languageCode != null) {
            code = languageCode.toLowerCase(Locale.US);
        } else {
            code = null;
        }
        int otherRank = 3;
        Integer rank = code != null ? switch (code) {
            // Matching is on the whole code, so a tag such as "pt-br" falls to default and ranks
            // 3.
            case "pt" -> 0;
            case "en" -> 1;
            case "es" -> 2;
            default -> 3;
        } : 3;
        String otherLanguageCode = ((TmdbTranslation) second).getLanguageCode();
        if (otherLanguageCode != null) {
            otherCode = otherLanguageCode.toLowerCase(Locale.US);
        }
        if (otherCode != null) {
            otherRank = switch (otherCode) {
                case "pt" -> 0;
                case "en" -> 1;
                case "es" -> 2;
                default -> 3;
            };
        }
        // Example: "EN" against "fr" gives ranks 1 and 3, a negative result, so the English
        // translation sorts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(rank, otherRank);
    }
}
