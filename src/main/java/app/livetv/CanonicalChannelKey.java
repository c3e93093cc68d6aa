/*
 * Value key that identifies a channel by playlist id and adult scope. Two keys are equal exactly
 * when both strings are equal, and hashCode combines the same two strings, so equal keys hash
 * alike and the class can serve as a map or set key.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

public final class CanonicalChannelKey {

    public final String playlistId;

    public final String adultScope;

    public CanonicalChannelKey(
            final String playlistId,
            final String adultScope
    )
    {
        this.playlistId = playlistId;
        this.adultScope = adultScope;
        // The joined key is built but its result is not kept.
        kotlin.collections.CollectionsKt.joinToString((Iterable) kotlin.collections.ArraysKt.asList(new String[]{playlistId, adultScope, "", "", ""}), ":", "", "", -1, "...", null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        CanonicalChannelKey other;
        boolean check;
        if (!(obj instanceof CanonicalChannelKey)) {
            check = false;
        } else {
            other = (CanonicalChannelKey) obj;
            check = true;
            // equals is called on this key's own fields, so a null playlistId or adultScope here
            // throws NullPointerException. A null in the other key only gives a mismatch.
            boolean playlistMatches = this.playlistId.equals(other.playlistId);
            boolean scopeMatches = playlistMatches && this.adultScope.equals(other.adultScope);
            // Returns true only when both fields matched. Any mismatch falls through, sets check
            // to false and returns false.
            if (!(!playlistMatches || !scopeMatches)) {
                return check;
            }

            check = false;
        }

        return check;
    }

    @Override
    public int hashCode() {
        int playlistHash = (this.playlistId.hashCode() * 31);
        return RepositoryHelpers.hashWithString(playlistHash, 29791, this.adultScope);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("LiveTvCanonicalChannelKey(playlistId=");
        stringBuilder.append(playlistId);
        stringBuilder.append(", adultScope=");
        return RepositoryHelpers.appendTwoStrings(stringBuilder, adultScope, ", canonicalName=, regionKey=, groupKey=)");
    }
}
