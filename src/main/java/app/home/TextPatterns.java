package app.home;

/**
 * Patterns used for text cleanup.
 */
public abstract class TextPatterns {
    public static final ug.j HTML_TAG = new ug.j("<[^>]*>");
    public static final ug.j NON_BREAKING_SPACE = new ug.j("[\u00a0\u2007\u202f]");
    public static final ug.j UNICODE_SPACES = new ug.j("\\p{Z}+");
    public static final ug.j WHITESPACE = new ug.j("\\s+");
}
