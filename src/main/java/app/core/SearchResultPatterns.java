package app.core;

import ug.j;

/**
 * In each pattern, group 1 captures the value to extract: either a digit count or the text after
 * the fixed label.
 */
public abstract class SearchResultPatterns {
    public static final j moviesCountPattern = new j("Movies \\((\\d+)\\)");
    public static final j tvShowsCountPattern = new j("TV Shows \\((\\d+)\\)");
    public static final j noResultsPattern = new j("No results found for \"(.+)\"");
    public static final j sourcesAvailablePattern = new j("(\\d+) sources available");
    public static final j nextEpisodePattern = new j("Next: (.+)");
    public static final j endsAtPattern = new j("Ends at (.+)");
}
