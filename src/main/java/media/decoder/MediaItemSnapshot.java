/*
 * Immutable value object of ten fields, passed to the SessionListener callbacks that take a
 * snapshot and compared by value, so equal snapshots match and can serve as hash keys.
 */
package media.decoder;

import java.util.Objects;

import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

public final class MediaItemSnapshot {
    public final int state;
    public final Timeline source;
    public final long duration;
    public final MediaPeriodId start;
    public final long id;
    public final int end;
    public final long position;
    public final MediaPeriodId track;
    public final long sink;
    public final Timeline type;

    public MediaItemSnapshot(long id, Timeline source, int end, MediaPeriodId start, long position, Timeline type, int state, MediaPeriodId track, long sink, long duration) {
        this.id = id;
        this.source = source;
        this.end = end;
        this.start = start;
        this.position = position;
        this.type = type;
        this.state = state;
        this.track = track;
        this.sink = sink;
        this.duration = duration;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class check; the class is final, so no subclass can compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaItemSnapshot mediaItemSnapshot = (MediaItemSnapshot) obj;
        // Primitives are compared first with !=, and the two Timelines and two MediaPeriodIds with
        // Objects.equals, which treats two nulls as equal; all ten fields must match.
        if (this.id != mediaItemSnapshot.id || this.end != mediaItemSnapshot.end || this.position != mediaItemSnapshot.position || this.state != mediaItemSnapshot.state || this.sink != mediaItemSnapshot.sink || this.duration != mediaItemSnapshot.duration || !Objects.equals(this.source, mediaItemSnapshot.source) || !Objects.equals(this.start, mediaItemSnapshot.start) || !Objects.equals(this.type, mediaItemSnapshot.type) || !Objects.equals(this.track, mediaItemSnapshot.track)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes the same ten fields that equals compares, so equal snapshots always share a hash
        // code.
        return Objects.hash(this.id, this.source, this.end, this.start, this.position, this.type, this.state, this.track, this.sink, this.duration);
    }
}
