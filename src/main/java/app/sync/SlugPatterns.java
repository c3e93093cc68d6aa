/*
 * Holds a regex matching each run of characters outside lowercase a-z and 0-9.
 */
package app.sync;

import kotlin.text.Regex;

public abstract class SlugPatterns {
    public static final Regex NON_SLUG_CHARS = new Regex("[^a-z0-9]+");
}
