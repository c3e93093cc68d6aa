/*
 * Value type that TrackKey holds as one of its fields, so TrackKey equality and hashing depend on
 * the label and map contents compared here.
 */
package app.callbacks;

import com.google.common.collect.ImmutableMap;

import java.util.Objects;

import java.util.HashMap;

/**
 * A label plus three maps, each converted once by ImmutableMap.copyOf in the constructor. equals and hashCode
 * must list the same four fields.
 */
public final class TrackInfo {
    public final String label;
    public final ImmutableMap headers;
    public final ImmutableMap params;
    public final ImmutableMap extras;

    public TrackInfo(String label, HashMap headers, HashMap params, HashMap extras) {
        this.label = label;
        // Guava's ImmutableMap.copyOf throws NullPointerException for a null map or any null key
        // or value, so all three map arguments must be non-null and free of nulls.
        this.headers = ImmutableMap.copyOf(headers);
        this.params = ImmutableMap.copyOf(params);
        this.extras = ImmutableMap.copyOf(extras);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackInfo)) {
            return false;
        }
        TrackInfo other = (TrackInfo) o;
        // The map fields compare by entries, whatever their insertion order, and label may be null
        // on both sides.
        return Objects.equals(label, other.label) && Objects.equals(headers, other.headers)
                && Objects.equals(params, other.params) && Objects.equals(extras, other.extras);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(label, headers, params, extras);
    }
}
