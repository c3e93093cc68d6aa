/*
 * slugify runs the text through NameCleaner.normalizeText and splits it on runs of characters that
 * are neither letters nor digits. It drops empty pieces and joins the rest with single spaces, so
 * a normalized "-a--b c" becomes "a b c".
 */
package app.epg;

import java.util.ArrayList;

public abstract class TextNormalizer {

    public static final kotlin.text.Regex NON_ALPHANUMERIC = new kotlin.text.Regex("[^\\p{L}\\p{N}]+");

    public static String slugify(String text) {
        Iterable<String> iterable = NON_ALPHANUMERIC.split(NameCleaner.INSTANCE.normalizeText(text), 0);
        ArrayList arrayList = new ArrayList();
        for (String piece : iterable) {
            if (piece.length() > 0) {
                arrayList.add(piece);
            }
        }
        return kotlin.collections.CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
    }
}
