/*
 * Value object that pairs a probed playback target with whether it was confirmed; equality and the
 * hash use both fields.
 */
package app.dns;

import com.zenvaria.tv.data.model.ResolvedPlaybackTarget;

/**
 * A probed [target] paired with its confirmed flag.
 */
public final class ProbeOutcome {
    public final ResolvedPlaybackTarget target;
    public final boolean confirmed;

    public ProbeOutcome(ResolvedPlaybackTarget target, boolean confirmed) {
        this.target = target;
        this.confirmed = confirmed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProbeOutcome) {
                ProbeOutcome other = (ProbeOutcome) o;
                ResolvedPlaybackTarget target = other.target;
                // equals is called on this.target, so target has to be non-null for the comparison
                // to complete.
                if (this.target.equals(target) && confirmed == other.confirmed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For a target that hashes to 10 and confirmed true, the result is 10 * 31 + 1231 = 1541;
        // with confirmed false it would be 1547.
        return target.hashCode() * 31 + (confirmed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ProbeOutcome(target=").append(target).append(", confirmed=").append(confirmed).append(")").toString();
    }
}
