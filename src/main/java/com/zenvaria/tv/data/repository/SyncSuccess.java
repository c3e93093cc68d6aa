/*
 * SyncResult value for a finished sync. It holds the movie and episode counts, with equality and
 * hashing over both.
 */
package com.zenvaria.tv.data.repository;

public final class SyncSuccess extends SyncResult {
    public static final int $stable = 0;
    private final int episodesSynced;
    private final int moviesSynced;

    public SyncSuccess(int moviesSynced, int episodesSynced) {
        this.moviesSynced = moviesSynced;
        this.episodesSynced = episodesSynced;
    }

    public final String toString() {
        // RepositoryHelpers.joinWithIntsAndStrings builds the text from the two counts and three
        // literal pieces.
        return RepositoryHelpers.joinWithIntsAndStrings(this.moviesSynced, "Success(moviesSynced=", ", episodesSynced=", ")", this.episodesSynced);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncSuccess)) {
            return false;
        }
        SyncSuccess syncSuccess = (SyncSuccess) obj;
        if (this.moviesSynced != syncSuccess.moviesSynced) {
            return false;
        }
        return this.episodesSynced == syncSuccess.episodesSynced;
    }

    public final int hashCode() {
        // The movie count is weighted by 31 and the episode count added: 3 movies and 5 episodes
        // give 3*31+5 = 98. Equal objects always hash alike because both methods use the same two
        // fields.
        return (this.moviesSynced * 31) + this.episodesSynced;
    }
}
