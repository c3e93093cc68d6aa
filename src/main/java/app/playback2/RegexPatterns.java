package app.playback2;

public abstract class RegexPatterns {
    /**
     * Matches a bracketed tag at the very start, e.g. "[abc]".
     */
    public static final ug.j bracketPrefixPattern = new ug.j("^\\[[^]]+]");
    public static final ug.j whitespacePattern = new ug.j("\\s+");
    /**
     * Captures the number and unit separately, e.g. "1.5 GB" gives 1.5 and GB.
     */
    public static final ug.j sizeUnitPattern = new ug.j("(\\d+(?:\\.\\d+)?)\\s*(TB|GB|MB|KB)");
}
