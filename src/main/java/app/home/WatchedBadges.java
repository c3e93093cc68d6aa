/*
 * Value holder pairing a set of watched movies with a map of shows that have watched episodes.
 * Equality, hashing and text form are all derived from those two collections.
 */
package app.home;

import java.util.LinkedHashMap;
import java.util.Set;

public final class WatchedBadges {
    public final Set watchedMovies;
    public final LinkedHashMap showsWithWatchedEpisodes;

    public WatchedBadges(Set watchedMovies, LinkedHashMap showsWithWatchedEpisodes) {
        this.watchedMovies = watchedMovies;
        this.showsWithWatchedEpisodes = showsWithWatchedEpisodes;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WatchedBadges)) {
            return false;
        }
        WatchedBadges watchedBadges = (WatchedBadges) object;
        // Equality delegates to the set and the map. LinkedHashMap equality ignores insertion
        // order, so two maps with the same entries in different order still compare equal.
        return this.watchedMovies.equals(watchedBadges.watchedMovies)
                && this.showsWithWatchedEpisodes.equals(watchedBadges.showsWithWatchedEpisodes);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with factor 31, so equal instances hash alike. Example: hashes 2
        // and 5 give 2 * 31 + 5 = 67.
        return (this.watchedMovies.hashCode() * 31) + this.showsWithWatchedEpisodes.hashCode();
    }

    @Override
    public final String toString() {
        return "WatchedBadges(watchedMovies=" + this.watchedMovies + ", showsWithWatchedEpisodes="
                + this.showsWithWatchedEpisodes + ")";
    }
}
