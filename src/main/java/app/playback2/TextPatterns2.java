/*
 * Two compiled regular expressions: bracketTag matches square-bracketed spans such as "[Music]",
 * and musicNote matches runs of the ♪ and ♫ characters.
 */
package app.playback2;

public abstract class TextPatterns2 {
    /**
     * The lazy .*? stops at the first closing bracket, so "[a] x [b]" yields two matches rather
     * than one.
     */
    public static final kotlin.text.Regex bracketTag = new kotlin.text.Regex("\\[.*?\\]");

    public static final kotlin.text.Regex musicNote = new kotlin.text.Regex("[♪♫]+");
}
