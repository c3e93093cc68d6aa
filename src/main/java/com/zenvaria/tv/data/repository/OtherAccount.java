/*
 * Stateless singleton PlaybackMarker with a fixed hash and the text "OtherAccount".
 */
package com.zenvaria.tv.data.repository;

public final class OtherAccount implements PlaybackMarker {
    public static final int $stable = 0;
    public static final OtherAccount INSTANCE = new OtherAccount();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtherAccount)) {
            return false;
        }
        // The class has no fields, so any two OtherAccount objects are equal, which matches the
        // constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        return 1683528891;
    }

    @Override
    public final String toString() {
        return "OtherAccount";
    }
}
