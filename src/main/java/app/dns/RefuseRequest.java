/*
 * Value object holding a remaining time in milliseconds. Two instances are equal exactly when
 * remainingMillis matches, and hashCode follows that same field.
 */
package app.dns;

import com.zenvaria.tv.data.repository.RepositoryUtils;

public final class RefuseRequest extends RepositoryUtils {
    public final long remainingMillis;

    public RefuseRequest(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefuseRequest)) {
            return false;
        }
        RefuseRequest refuse = (RefuseRequest) other;
        return remainingMillis == refuse.remainingMillis;
    }

    @Override
    public final int hashCode() {
        return (Long.hashCode(remainingMillis));
    }

    @Override
    public final String toString() {
        // For example, 5000 prints as Refuse(remainingMillis=5000).
        return "Refuse(remainingMillis=" + remainingMillis + ')';
    }
}
