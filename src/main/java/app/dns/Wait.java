/*
 * Throttle decision that tells the caller to wait millis milliseconds before going on; two Waits
 * are equal exactly when their millis match.
 */
package app.dns;

import com.zenvaria.tv.data.repository.RepositoryUtils;

/**
 * Throttle decision: wait {@link #millis} milliseconds, then proceed.
 */
public final class Wait extends RepositoryUtils {
    public final long millis;

    public Wait(long millis) {
        this.millis = millis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Wait)) {
            return false;
        }
        Wait other = (Wait) o;
        return millis == other.millis;
    }

    @Override
    public final int hashCode() {
        // Folds the long into an int by xoring its two halves, as Long.hashCode does, so
        // Wait(2000) hashes to 2000.
        long millis = this.millis;
        return (int) (millis ^ millis >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Wait(millis=");
        return builder.append(millis).append(")").toString();
    }
}
