/*
 * Holds six shared regular expressions that pull a count or a name out of fixed English phrases,
 * each through capture group 1.
 */
package app.core;

import kotlin.text.Regex;

public abstract class SearchResultPatterns {
    /**
     * For "Movies (12)", group 1 is "12". The parentheses are escaped, so they must appear
     * literally.
     */
    public static final Regex moviesCountPattern = new Regex("Movies \\((\\d+)\\)");
    public static final Regex tvShowsCountPattern = new Regex("TV Shows \\((\\d+)\\)");
    public static final Regex noResultsPattern = new Regex("No results found for \"(.+)\"");
    public static final Regex sourcesAvailablePattern = new Regex("(\\d+) sources available");
    public static final Regex nextEpisodePattern = new Regex("Next: (.+)");
    public static final Regex endsAtPattern = new Regex("Ends at (.+)");
}
