/*
 * Text and number helpers for the details screen. They pick a non-blank string, format seconds as
 * clock text, and work out a resume position in seconds. They also build the Portuguese continue
 * and watched labels. The two case-insensitive patterns each match a run of digits followed by
 * optional spaces and an h or an m.
 */
package app.details;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import kotlin.text.RegexOption;

public abstract class ProgressTextUtils {
    public static final kotlin.text.Regex HOUR_PATTERN;
    public static final kotlin.text.Regex MINUTE_PATTERN;

    static {
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        // Group 1 holds the digits; both "2h" and "2 H" match with 2.
        HOUR_PATTERN = new kotlin.text.Regex("(\\d+)\\s*h", ignoreCase);
        MINUTE_PATTERN = new kotlin.text.Regex("(\\d+)\\s*m", ignoreCase);
    }

    /**
     * Returns first's trim() form if non-empty, otherwise second's, otherwise null. A null argument is
     * skipped.
     */
    public static final String firstNonBlank(String first, String second) {
        String trimmed = first != null ? kotlin.text.StringsKt.trim(first).toString() : null;
        if (trimmed != null && trimmed.length() > 0) return trimmed;
        String s = second != null ? kotlin.text.StringsKt.trim(second).toString() : null;
        if (s != null && s.length() > 0) return s;
        return null;
    }

    /**
     * Negative input counts as 0. Example: 3725 gives 1:02:05. Example: 125 gives 2:05, with
     * minutes unpadded when there are no hours.
     */
    public static final String formatDuration(long seconds) {
        if (seconds < 0) seconds = 0;
        long hours = seconds / 3600;
        long remainder = seconds % 3600;
        long minutes = remainder / 60;
        // Taking seconds % 60 gives the same value as remainder % 60, because 3600 is a multiple
        // of 60.
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%d:%02d", minutes, secs);
    }

    /**
     * Returns null when neither value is positive or when the checkFinish test rejects the
     * position. The result is at least 1 and at most the duration.
     */
    public static final Long resumePositionSeconds(float progress, long positionSeconds, long durationSeconds, boolean hasProgressBar, boolean checkFinish) {
        // values above one day are taken to be milliseconds
        if (durationSeconds > 86400) durationSeconds /= 1000;
        if (positionSeconds > 86400) positionSeconds /= 1000;
        float clampedProgress = kotlin.ranges.RangesKt.coerceIn(progress, 0.0f, 1.0f);
        // With checkFinish and a positive position, a duration under 60 rejects progress at or
        // below 3%. A duration from 1 to 59 also rejects a position of 60 or more. Example:
        // position 90 with duration 45 returns null.
        if ((positionSeconds > 0 || durationSeconds > 0)
                && (!checkFinish || positionSeconds <= 0
                        || (!(clampedProgress <= 3 / 100.0f) || durationSeconds >= 60)
                        && (1 > durationSeconds || durationSeconds >= 60 || positionSeconds < 60))) {
            if (positionSeconds <= 0) {
                // A missing position is estimated from progress. Example: a duration of 7200000 is
                // first read as milliseconds and becomes 7200; with progress 0.25 the position
                // becomes 1800.
                if (hasProgressBar && durationSeconds > 0 && clampedProgress > 0.0f) {
                    positionSeconds = (long) (durationSeconds * clampedProgress);
                } else {
                    positionSeconds = 0L;
                }
            }
            if (durationSeconds > 0 && positionSeconds > 0) {
                // Example: a position of 8000 with duration 7200 is cut to 7200.
                positionSeconds = kotlin.ranges.RangesKt.coerceIn(positionSeconds, 1L, durationSeconds < 1 ? 1L : durationSeconds);
            }
            if (positionSeconds > 0) {
                return positionSeconds;
            }
        }
        return null;
    }

    /**
     * A non-blank label wins after trimming. Otherwise a null or non-positive season or episode
     * becomes 1. Example: null, 3 without progress gives "Começar T1E3".
     */
    public static final String continueLabel(Integer season, Integer episode, String label, boolean hasProgress) {
        String clean = label != null ? kotlin.text.StringsKt.trim(label).toString() : null;
        if (clean != null && clean.length() > 0) return clean;
        int safeSeason = season != null && season > 0 ? season : 1;
        int safeEpisode = episode != null && episode > 0 ? episode : 1;
        return (hasProgress ? "Continuar" : "Come\u00e7ar") + " T" + safeSeason + "E" + safeEpisode;
    }

    /**
     * A non-TV title or a missing episode gets a fixed label. Otherwise the season, the episode
     * and the text pieces are joined by RepositoryHelpers.joinWithIntsAndStrings.
     */
    public static final String watchedLabel(boolean isTv, EpisodeCoordinate episode, boolean fullyWatched) {
        if (!isTv || episode == null) {
            return fullyWatched ? "Assistido" : "Marcar como assistido";
        }
        int ep = episode.episode;
        int season = episode.season;
        return fullyWatched
                ? RepositoryHelpers.joinWithIntsAndStrings(season, "T", "E", " assistido", ep)
                : RepositoryHelpers.joinWithIntsAndStrings(season, "Marcar T", "E", " como assistido", ep);
    }
}
