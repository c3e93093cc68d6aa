/*
 * An immutable, serializable pair of season and episode numbers with value equality. Two instances
 * holding the same numbers are equal and share a hash code, so they can serve as map keys or set
 * members.
 */
package app.details;

import java.io.Serializable;

public final class EpisodeCoordinate implements Serializable {
    public final int episode;
    public final int season;

    public EpisodeCoordinate(int season, int episode) {
        this.season = season;
        this.episode = episode;
    }

    public String toString() {
        return "EpisodeCoordinate(season=" + this.season + ", episode=" + this.episode + ")";
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself. Season 2, episode 5 therefore hashes to 2 * 31
        // + 5 = 67, while season 5, episode 2 gives 157.
        return (Integer.hashCode(this.season) * 31) + Integer.hashCode(this.episode);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeCoordinate)) {
            return false;
        }
        EpisodeCoordinate episodeCoordinate = (EpisodeCoordinate) obj;
        return this.season == episodeCoordinate.season && this.episode == episodeCoordinate.episode;
    }
}
