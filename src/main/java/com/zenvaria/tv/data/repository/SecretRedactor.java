/*
 * Singleton that passes a string through the h method of five ug.j objects in a fixed order, each
 * built from a case-insensitive regular-expression string and paired with a SwitchMapper2 numbered
 * 7 to 11.
 */
package com.zenvaria.tv.data.repository;

public final class SecretRedactor {
    public static final int $stable;
    private static final ug.j GENERIC_SECRET;
    private static final ug.j HTTP_QUERY;
    public static final SecretRedactor INSTANCE = new SecretRedactor();
    private static final ug.j PATH_SECRET;
    private static final ug.j QUERY_SECRET;
    private static final ug.j USER_INFO;

    static {
        // Group 1 keeps the "?" or "&" and the parameter name with its "=", and the value runs up
        // to the next "&" or whitespace; the generic pattern below catches the same names without
        // a leading separator.
        ug.j regex = new ug.j("(?i)([?&](?:username|user|uname|password|pass|pwd)=)[^&\\s]+");
        QUERY_SECRET = regex;
        ug.j regex2 = new ug.j("(?i)\\b(username|user|uname|password|pass|pwd)(\\s*[=:]\\s*)[^&\\s]+");
        GENERIC_SECRET = regex2;
        // Matches the two path segments that follow /live/, /movie/, /series/ or /timeshift/, and
        // only when a further slash comes after them.
        ug.j regex3 = new ug.j("(?i)(/(?:live|movie|series|timeshift)/)([^/\\s]+)/([^/\\s]+)(/)");
        PATH_SECRET = regex3;
        ug.j regex4 = new ug.j("(?i)(https?://)[^/@\\s:]+:[^/@\\s]+@");
        USER_INFO = regex4;
        $stable = 8;
        // Matches a whole query string after an http or https address, up to the next whitespace.
        HTTP_QUERY = new ug.j("(?i)(https?://[^\\s?#]+)\\?[^\\s]*");
    }

    // Masks credentials in user info, stream paths, query strings and key=value pairs.
    public static String redact(String str) {
        // Null input, or input that ug.l_2.Q0 accepts, returns an empty string before any pattern
        // runs.
        if (str == null || ug.l_2.Q0(str)) {
            return "";
        }
        // Each step works on the output of the one before, so reordering these calls changes which
        // text the later patterns see.
        String replace = USER_INFO.h(str, new SwitchMapper2(7));
        String replace2 = PATH_SECRET.h(replace, new SwitchMapper2(8));
        String replace3 = HTTP_QUERY.h(replace2, new SwitchMapper2(9));
        String replace4 = QUERY_SECRET.h(replace3, new SwitchMapper2(10));
        return GENERIC_SECRET.h(replace4, new SwitchMapper2(11));
    }
}
