/*
 * Regexes compiled once at class load for HTML tags, the three no-break space characters, runs of
 * Unicode separator characters and runs of whitespace.
 */
package app.home;

/**
 * Patterns used for text cleanup.
 */
public abstract class TextPatterns {
    public static final kotlin.text.Regex HTML_TAG = new kotlin.text.Regex("<[^>]*>");
    public static final kotlin.text.Regex NON_BREAKING_SPACE = new kotlin.text.Regex("[\u00a0\u2007\u202f]");
    public static final kotlin.text.Regex UNICODE_SPACES = new kotlin.text.Regex("\\p{Z}+");
    public static final kotlin.text.Regex WHITESPACE = new kotlin.text.Regex("\\s+");
}
