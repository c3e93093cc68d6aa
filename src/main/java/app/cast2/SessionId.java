package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

import qb.a0_2;

/** Parcelable wrapper around a single session id string. */
public final class SessionId extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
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

    @Override
    public final int hashCode() {
        // Hash of a one-element array; a null sessionId hashes to 31.
        return Arrays.hashCode(new Object[]{this.sessionId});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(dest);
        // Field number 2 tags sessionId in the parcel; renumbering it changes the layout readers
        // expect.
        SafeParcelWriter.writeString(dest, 2, this.sessionId, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
