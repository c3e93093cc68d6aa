package app.epg;

import java.util.ArrayList;

public abstract class TextNormalizer {

    public static final kotlin.text.Regex NON_ALPHANUMERIC = new kotlin.text.Regex("[^\\p{L}\\p{N}]+");

    /**
     * Splits normalized text on runs that are neither letters nor digits, then joins the pieces
     * with single spaces.
     */
    public static String slugify(String str) {
        Iterable<String> iterable = (Iterable) NON_ALPHANUMERIC.split(NameCleaner.INSTANCE.normalizeText(str), 0);
        ArrayList arrayList = new ArrayList();
        for (String str2 : iterable) {
            // Leading or trailing separators leave empty pieces, and dropping them avoids stray
            // spaces.
            if (str2.length() > 0) {
                arrayList.add(str2);
            }
        }
        return kotlin.collections.CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
    }
}
