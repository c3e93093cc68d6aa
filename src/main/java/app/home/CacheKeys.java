package app.home;

/**
 * File-level patterns and utility functions.
 */
public abstract class CacheKeys {

    public static final q8.r_2 lazyFactory = new q8.r_2(new ag.b_2(29));
    public static final ug.j unsafeFileChars = new ug.j("[^A-Za-z0-9_.-]");
    /**
     * Matches the same character set as unsafeFileChars: any one character other than a letter,
     * digit, underscore, dot or hyphen.
     */
    public static final ug.j unsafeNameChars = new ug.j("[^a-zA-Z0-9._-]");
    /**
     * Strips combining marks, so accents come off only if the text was decomposed first.
     */
    public static final ug.j diacritics = new ug.j("\\p{Mn}+");
    public static final ug.j nonSlugChars = new ug.j("[^a-z0-9]+");

    /**
     * Checks whether a value is below a limit.
     *
     * @param value    The value to check
     * @param limit    The limit to check against
     * @param useLimit Whether a limit applies at all; if false the result is false
     * @param clamp    Whether to cap the limit at 10
     * @return true if within limit
     */
    public static final boolean isWithinLimit(int value, int limit, boolean useLimit, boolean clamp) {
        int effectiveLimit = limit;
        if (clamp && effectiveLimit > 10) {
            effectiveLimit = 10;
        }
        // With limit 25 and clamp true the limit becomes 10, so 9 gives true and 10 gives false. A
        // limit of 0 or below always gives false.
        return useLimit && effectiveLimit > 0 && value < effectiveLimit;
    }
}
