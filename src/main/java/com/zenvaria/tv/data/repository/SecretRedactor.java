package com.zenvaria.tv.data.repository;

public final class SecretRedactor {
    public static final int $stable;
    private static final kotlin.text.Regex GENERIC_SECRET;
    private static final kotlin.text.Regex HTTP_QUERY;
    public static final SecretRedactor INSTANCE = new SecretRedactor();
    private static final kotlin.text.Regex PATH_SECRET;
    private static final kotlin.text.Regex QUERY_SECRET;
    private static final kotlin.text.Regex USER_INFO;

    static {
        kotlin.text.Regex regex = new kotlin.text.Regex("(?i)([?&](?:username|user|uname|password|pass|pwd)=)[^&\\s]+");
        QUERY_SECRET = regex;
        kotlin.text.Regex regex2 = new kotlin.text.Regex("(?i)\\b(username|user|uname|password|pass|pwd)(\\s*[=:]\\s*)[^&\\s]+");
        GENERIC_SECRET = regex2;
        kotlin.text.Regex regex3 = new kotlin.text.Regex("(?i)(/(?:live|movie|series|timeshift)/)([^/\\s]+)/([^/\\s]+)(/)");
        PATH_SECRET = regex3;
        kotlin.text.Regex regex4 = new kotlin.text.Regex("(?i)(https?://)[^/@\\s:]+:[^/@\\s]+@");
        USER_INFO = regex4;
        $stable = 8;
        HTTP_QUERY = new kotlin.text.Regex("(?i)(https?://[^\\s?#]+)\\?[^\\s]*");
    }

    // Masks credentials in user info, stream paths, query strings and key=value pairs.
    public static String redact(String str) {
        // Null input returns an empty string rather than null.
        if (str == null || kotlin.text.StringsKt.isBlank(str)) {
            return "";
        }
        // The patterns run as a fixed chain, each on the previous output, so reordering them
        // changes results.
        String replace = USER_INFO.replace(str, new SwitchMapper2(7));
        String replace2 = PATH_SECRET.replace(replace, new SwitchMapper2(8));
        String replace3 = HTTP_QUERY.replace(replace2, new SwitchMapper2(9));
        String replace4 = QUERY_SECRET.replace(replace3, new SwitchMapper2(10));
        return GENERIC_SECRET.replace(replace4, new SwitchMapper2(11));
    }
}
