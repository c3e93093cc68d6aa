/*
 * Precompiled regexes for a leading "[tag]", runs of whitespace, and sizes like "1.5 GB",
 * capturing the number and the unit.
 */
package app.playback2;

public abstract class RegexPatterns {
    public static final kotlin.text.Regex bracketPrefixPattern = new kotlin.text.Regex("^\\[[^]]+]");
    public static final kotlin.text.Regex whitespacePattern = new kotlin.text.Regex("\\s+");
    public static final kotlin.text.Regex sizeUnitPattern = new kotlin.text.Regex("(\\d+(?:\\.\\d+)?)\\s*(TB|GB|MB|KB)");
}
