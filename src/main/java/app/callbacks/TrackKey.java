/*
 * Value type identifying a track by group id, track id and its TrackInfo; equals and hashCode use
 * the same three fields, and any of them may be null.
 */
package app.callbacks;

import java.util.Objects;

public final class TrackKey {
    public final String groupId;
    public final String trackId;
    public final TrackInfo info;

    public TrackKey(String groupId, String trackId, TrackInfo info) {
        this.groupId = groupId;
        this.trackId = trackId;
        this.info = info;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackKey)) {
            return false;
        }
        TrackKey other = (TrackKey) o;
        // Two keys whose TrackInfo objects are distinct but hold an equal label and equal maps
        // still count as equal.
        return Objects.equals(groupId, other.groupId) && Objects.equals(trackId, other.trackId)
                && Objects.equals(info, other.info);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(groupId, trackId, info);
    }
}
