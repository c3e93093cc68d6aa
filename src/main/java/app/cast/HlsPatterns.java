package app.cast;

import kotlin.text.Regex;

/**
 * An empty URI="" also matches, and its captured group is empty.
 */
public abstract class HlsPatterns {
    // Captures the quoted value of a URI="..." attribute.
    public static final Regex pattern = new Regex("URI=\"([^\"]*)\"");
}
