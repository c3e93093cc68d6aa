package app.playback2;

public abstract class TextPatterns2 {
    /**
     * The reluctant .*? keeps "[a] x [b]" as two matches, not one span.
     */
    public static final ug.j bracketTag = new ug.j("\\[.*?\\]");

    public static final ug.j musicNote = new ug.j("[♪♫]+");
}
