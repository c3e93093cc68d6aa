/*
 * Immutable pair of a ByteLimitedStream status and a boolean localSaved, with value-style equals,
 * hashCode and toString.
 */
package app.playback2;

public final class FinalProgressSaveResult {
    public final ByteLimitedStream status;
    public final boolean localSaved;

    public FinalProgressSaveResult(ByteLimitedStream status, boolean localSaved) {
        this.status = status;
        this.localSaved = localSaved;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FinalProgressSaveResult) {
            FinalProgressSaveResult other = (FinalProgressSaveResult) obj;
            ByteLimitedStream status = other.status;
            // status must be the very same instance, since it is compared with == rather than
            // equals.
            if (this.status == status && this.localSaved == other.localSaved) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; a null status
        // makes this throw NullPointerException.
        return status.hashCode() * 31 + (localSaved ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FinalProgressSaveResult(status=");
        sb.append(status);
        sb.append(", localSaved=");
        return io.sentry.f4.v(")", sb, localSaved);
    }
}
