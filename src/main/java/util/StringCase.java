package util;

import java.util.Locale;

/** Case conversion with the null checks Kotlin puts around String.lowercase(locale). */
public final class StringCase {
    private StringCase() {
    }

    /**
     * Lower-cases value in locale. checkedLocale/localeName and resultName only name the checked
     * expressions in the exception a null would raise.
     */
    public static String toLowerCase(Locale checkedLocale, String localeName, String value, Locale locale, String resultName) {
        if (checkedLocale == null) {
            throw new NullPointerException(localeName + " must not be null");
        }
        String result = value.toLowerCase(locale);
        if (result == null) {
            throw new NullPointerException(resultName + " must not be null");
        }
        return result;
    }
}
