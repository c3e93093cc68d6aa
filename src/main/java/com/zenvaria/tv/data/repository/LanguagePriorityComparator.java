package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TmdbTranslation;
import java.util.Comparator;
import java.util.Locale;

// Orders translations Portuguese first, then English, then Spanish, then the rest.
public final class LanguagePriorityComparator implements Comparator {
    /**
     * Null codes and codes outside the three listed languages share the last rank, 3.
     */
    public LanguagePriorityComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String lowerCaseLocale;
        String languageCode = ((TmdbTranslation) obj).getLanguageCode();
        String str = null;
        if (languageCode != null) {
            Locale locale = Locale.US;
            lowerCaseLocale = languageCode.toLowerCase(locale);
        } else {
            lowerCaseLocale = null;
        }
        String lowerCaseLocale2 = lowerCaseLocale;
        int key = 3;
        // Only the exact strings "pt", "en" and "es" rank 0, 1 and 2; any other string, such as
        // "pt-br", ranks 3.
        Integer valueOf = lowerCaseLocale2 != null ? switch (lowerCaseLocale2) {
            case "pt" -> 0;
            case "en" -> 1;
            case "es" -> 2;
            default -> 3;
        } : 3;
        String languageCode2 = ((TmdbTranslation) obj2).getLanguageCode();
        if (languageCode2 != null) {
            Locale locale2 = Locale.US;
            str = languageCode2.toLowerCase(locale2);
        }
        String it = str;
        if (it != null) {
            key = switch (it) {
                case "pt" -> 0;
                case "en" -> 1;
                case "es" -> 2;
                default -> 3;
            };
        }
        // The first item's rank is passed first; two items with equal rank, such as two unlisted
        // codes, are not told apart.
        return kotlin.comparisons.ComparisonsKt.compareValues(valueOf, key);
    }
}
