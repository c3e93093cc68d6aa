/*
 * Lookup table from language codes to Portuguese display names. It covers two-letter ISO 639-1
 * codes and three-letter ISO 639-2 codes, including both the bibliographic and terminology forms
 * where they differ, such as fre and fra.
 */
package app.core;

import kotlin.Pair;

public abstract class LanguageNames {
    /**
     * Keys are lower case and matched exactly, so get returns null for "EN" or for any code not
     * listed.
     */
    public static final java.util.Map<String, String> languageNames = kotlin.collections.MapsKt.mapOf(
            new Pair("en", "Inglês"),
            new Pair("eng", "Inglês"),
            new Pair("fr", "Francês"),
            new Pair("fre", "Francês"),
            new Pair("fra", "Francês"),
            new Pair("es", "Espanhol"),
            new Pair("spa", "Espanhol"),
            new Pair("de", "Alemão"),
            new Pair("ger", "Alemão"),
            new Pair("deu", "Alemão"),
            new Pair("it", "Italiano"),
            new Pair("ita", "Italiano"),
            new Pair("pt", "Português"),
            new Pair("por", "Português"),
            new Pair("nl", "Holandês"),
            new Pair("nld", "Holandês"),
            new Pair("dut", "Holandês"),
            new Pair("ru", "Russo"),
            new Pair("rus", "Russo"),
            new Pair("zh", "Chinês"),
            new Pair("chi", "Chinês"),
            new Pair("zho", "Chinês"),
            new Pair("ja", "Japonês"),
            new Pair("jpn", "Japonês"),
            new Pair("ko", "Coreano"),
            new Pair("kor", "Coreano"),
            new Pair("ar", "Árabe"),
            new Pair("ara", "Árabe"),
            new Pair("hi", "Hindi"),
            new Pair("hin", "Hindi")
    );
}
