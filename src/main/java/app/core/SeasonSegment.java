/*
 * Immutable pair of a Kitsu id and an episode count, compared, hashed and printed by both fields.
 */
package app.core;

/**
 * A season segment: its Kitsu id and episode count.
 * An episodeCount of 0 means the count is fetched from Kitsu.
 */
public final class SeasonSegment {
    public final int episodeCount;

    public final int kitsuId;
    /**
     * Arguments are kitsuId first, then episodeCount; both are int, so passing them swapped
     * compiles without error.
     */
    public SeasonSegment(final int kitsuId, final int episodeCount) {
        super();
        this.kitsuId = kitsuId;
        this.episodeCount = episodeCount;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (!(other instanceof SeasonSegment)) {
                return false;
            }
            final SeasonSegment seasonSegment = (SeasonSegment)other;
            if (this.kitsuId != seasonSegment.kitsuId) {
                return false;
            }
            if (this.episodeCount != seasonSegment.episodeCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplies the Kitsu id by 31 and adds the episode count; for example id 7 with 12
        // episodes gives 229, and with 0 episodes gives 217.
        return this.kitsuId * 31 + this.episodeCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        return sb.append("SeasonSegment(kitsuId=").append(this.kitsuId).append(", episodeCount=").append(this.episodeCount).append(")").toString();
    }
}
