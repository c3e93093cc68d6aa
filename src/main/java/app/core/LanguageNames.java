package app.core;

import app.base.Pair3;
import app.tv.lists.MapUtils;

public abstract class LanguageNames {
    /**
     * Keys are ISO 639 language codes in lowercase: the two-letter form and both three-letter
     * forms where they differ (fre/fra, ger/deu, dut/nld, chi/zho). Display names are in
     * Portuguese. A code not listed, or in another case such as "EN", has no entry.
     */
    public static final Object languageNames = MapUtils.mapOf(
            new Pair3("en", "Inglês"),
            new Pair3("eng", "Inglês"),
            new Pair3("fr", "Francês"),
            new Pair3("fre", "Francês"),
            new Pair3("fra", "Francês"),
            new Pair3("es", "Espanhol"),
            new Pair3("spa", "Espanhol"),
            new Pair3("de", "Alemão"),
            new Pair3("ger", "Alemão"),
            new Pair3("deu", "Alemão"),
            new Pair3("it", "Italiano"),
            new Pair3("ita", "Italiano"),
            new Pair3("pt", "Português"),
            new Pair3("por", "Português"),
            new Pair3("nl", "Holandês"),
            new Pair3("nld", "Holandês"),
            new Pair3("dut", "Holandês"),
            new Pair3("ru", "Russo"),
            new Pair3("rus", "Russo"),
            new Pair3("zh", "Chinês"),
            new Pair3("chi", "Chinês"),
            new Pair3("zho", "Chinês"),
            new Pair3("ja", "Japonês"),
            new Pair3("jpn", "Japonês"),
            new Pair3("ko", "Coreano"),
            new Pair3("kor", "Coreano"),
            new Pair3("ar", "Árabe"),
            new Pair3("ara", "Árabe"),
            new Pair3("hi", "Hindi"),
            new Pair3("hin", "Hindi")
    );
}
