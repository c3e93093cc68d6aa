package app.livetv;

/**
 * Accepts a key when matching is unrestricted, when no prefix is set, or when the key starts with "prefix:".
 */
public final class PrefixMatcher implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final boolean matchAll;
    public final String prefix;

    public PrefixMatcher(boolean matchAll, String prefix, int mode) {
        this.mode = mode;
        this.matchAll = matchAll;
        this.prefix = prefix;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches compute the same result, so mode never changes the answer.
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // The null check comes before isBlank and concat, so a null prefix returns true without
                // being dereferenced. Prefix "news" accepts "news:1" but not "news1".
                return Boolean.valueOf(this.matchAll || this.prefix == null || kotlin.text.StringsKt.isBlank(this.prefix) || kotlin.text.StringsKt.startsWith(str, this.prefix.concat(":"), false));
            default:
                String str2 = (String) obj;
                return Boolean.valueOf(this.matchAll || this.prefix == null || kotlin.text.StringsKt.isBlank(this.prefix) || kotlin.text.StringsKt.startsWith(str2, this.prefix.concat(":"), false));
        }
    }
}
