/*
 * Immutable value type for one chunk, holding an index, a start time, a URI and a start and end
 * key, with both keys converted from s1_2 to k0 by k0.l in the constructor. equals and hashCode
 * cover the same five fields, so equal chunks hash alike and can serve as map or set keys.
 */
package app.callbacks;

import ad.k0;
import ad.s1_2;

import android.net.Uri;

import j$.util.Objects;

public final class MediaChunk {
    public final int index;
    public final long startTimeUs;
    public final Uri uri;
    public final k0 startKey;
    public final k0 endKey;

    public MediaChunk(int index, long startTimeUs, Uri uri, s1_2 startKey, s1_2 endKey) {
        this.index = index;
        this.startTimeUs = startTimeUs;
        this.uri = uri;
        this.startKey = k0.l(startKey);
        this.endKey = k0.l(endKey);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaChunk)) {
            return false;
        }
        MediaChunk other = (MediaChunk) o;
        // Objects.equals lets a null uri or key match another null, while index and startTimeUs
        // compare by value.
        return index == other.index && startTimeUs == other.startTimeUs && Objects.equals(uri, other.uri)
                && Objects.equals(startKey, other.startKey) && Objects.equals(endKey, other.endKey);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(index, startTimeUs, uri, startKey, endKey);
    }
}
