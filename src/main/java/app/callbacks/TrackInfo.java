package app.callbacks;

import ad.x1_2;

import j$.util.Objects;

import java.util.HashMap;

/**
 * A label plus three maps, each converted once by x1_2.a in the constructor. equals and hashCode
 * must list the same four fields.
 */
public final class TrackInfo {
    public final String label;
    public final x1_2 headers;
    public final x1_2 params;
    public final x1_2 extras;

    public TrackInfo(String label, HashMap headers, HashMap params, HashMap extras) {
        this.label = label;
        this.headers = x1_2.a(headers);
        this.params = x1_2.a(params);
        this.extras = x1_2.a(extras);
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
        return Objects.equals(label, other.label) && Objects.equals(headers, other.headers)
                && Objects.equals(params, other.params) && Objects.equals(extras, other.extras);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(label, headers, params, extras);
    }
}
