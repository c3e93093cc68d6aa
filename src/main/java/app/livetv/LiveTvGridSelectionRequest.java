/*
 * Immutable pair of a grid position and a long-press flag, with value-based equals, hashCode and
 * toString.
 */
package app.livetv;

public final class LiveTvGridSelectionRequest {
    public final int absolute;
    public final boolean longPress;

    public LiveTvGridSelectionRequest(int absolute, boolean longPress) {
        this.absolute = absolute;
        this.longPress = longPress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveTvGridSelectionRequest)) {
            return false;
        }
        LiveTvGridSelectionRequest other = (LiveTvGridSelectionRequest) o;
        int otherAbsolute = other.absolute;
        if (this.absolute != otherAbsolute) {
            return false;
        }
        return longPress == other.longPress;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false. With absolute
        // 4, the hash is 4*31+1231 = 1355 when longPress is true and 1361 when it is false.
        return absolute * 31 + (longPress ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "LiveTvGridSelectionRequest(absolute=" + absolute + ", longPress=" + longPress + ")";
    }
}
