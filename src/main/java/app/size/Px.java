/*
 * An immutable, strictly positive pixel size; equals compares only px, hashCode returns px, and
 * toString prints it.
 */
package app.size;

import app.util3.AppUtils;

public final class Px extends AppUtils {

    public final int px;

    public Px(int px) {
        this.px = px;
        // The field is assigned before the check, but a failing check throws, so no instance with
        // a px of 0 or less is ever returned.
        if (px <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Px)) {
            return false;
        }
        return this.px == ((Px) obj).px;
    }

    @Override
    public final int hashCode() {
        return this.px;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.px);
    }
}
