/*
 * Wraps one session id string as a Parcelable whose equality and hash depend only on that string.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import qb.a0_2;

/** Parcelable wrapper around a single session id string. */
public final class SessionId extends cc.a_2 {
    public static final Parcelable.Creator<SessionId> CREATOR = new a0_2(15);

    public final String sessionId;

    public SessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SessionId)) {
            return false;
        }
        SessionId other = (SessionId) obj;
        return CalendarNavigation.equalsSafe(this.sessionId, other.sessionId);
    }

    /**
     * Arrays.hashCode over a one-element array gives 31 plus the string's hash, or 31 for a null
     * id, which stays consistent with equals comparing the ids by value.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.sessionId});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The id is written as field 2, between the header opened by Z and the a0 call given the
        // returned start.
        final int start = q1.d_2.Z(dest, 20293);
        q1.d_2.U(dest, 2, this.sessionId);
        q1.d_2.a0(dest, start);
    }
}
