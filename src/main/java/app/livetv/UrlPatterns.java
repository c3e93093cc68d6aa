/*
 * Holds a constant 0 and, when the class loads, compiles a regex for http or https URLs and dotted
 * host names.
 */
package app.livetv;

import kotlin.text.Regex;

public abstract class UrlPatterns {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The pattern is built here but the instance is not kept.
        new Regex("(https?://\\S*)|([\\w-]+(\\.[\\w-]+)+(/\\S*)?)");
    }
}
