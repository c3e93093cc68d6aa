/*
 * Decodes incoming binder transactions for the controller-listener interface and turns each one
 * into a single call on a DeviceControllerListener method, which a concrete subclass implements.
 * t0 receives the transaction code and the data parcel. Each case reads its arguments in the fixed
 * order the sender wrote them, because a Parcel is read sequentially, then calls the matching
 * callback and reports the code as handled. Transaction codes and callbacks are not numbered
 * alike, so this switch is the only place that links them.
 */
package app.cast2;

import android.os.Parcel;

import com.google.android.gms.internal.cast.h0_2;
import com.google.android.gms.internal.cast.t_2;

/** A receiver-side binder stub for the <code>ICastDeviceControllerListener</code> interface. */
public abstract class DeviceControllerListenerStub extends t_2 implements DeviceControllerListener {
    public DeviceControllerListenerStub() {
        // Binds this stub to the interface descriptor string, with 0 as the second argument to the
        // base class. Changing the string changes which interface's transactions this stub stands
        // for.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener", 0);
    }

    /**
     * Returns true once a known code has been dispatched and false for any other code, so codes
     * outside 1 to 15 reach no callback. parcel2 is never written, so no callback sends a reply.
     */
    @Override
    public final boolean t0(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                int readInt = parcel.readInt();
                h0_2.d(parcel);
                onDeviceReady(readInt);
                return true;
            case 2:
                // Parcelable arguments are read through h0_2.a with the type's CREATOR. The
                // boolean arrives as an int, where any non-zero value means true.
                qb.d_2 applicationMetadata = (qb.d_2) h0_2.a(parcel, qb.d_2.CREATOR);
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                boolean z = parcel.readInt() != 0;
                h0_2.d(parcel);
                onApplicationConnected(applicationMetadata, readString, readString2, z);
                return true;
            case 3:
                int readInt2 = parcel.readInt();
                h0_2.d(parcel);
                onStatusChanged(readInt2);
                return true;
            case 4:
                String readString3 = parcel.readString();
                double readDouble = parcel.readDouble();
                int i2 = h0_2.a;
                int readInt3 = parcel.readInt();
                h0_2.d(parcel);
                onConnectionClosed();
                return true;
            case 5:
                String readString4 = parcel.readString();
                String readString5 = parcel.readString();
                h0_2.d(parcel);
                onMessageReceived(readString4, readString5);
                return true;
            case 6:
                String readString6 = parcel.readString();
                byte[] createByteArray = parcel.createByteArray();
                h0_2.d(parcel);
                onDataReceived(readString6, createByteArray);
                return true;
            case 7:
                int readInt4 = parcel.readInt();
                h0_2.d(parcel);
                onMuteChanged(readInt4);
                return true;
            case 8:
                int readInt5 = parcel.readInt();
                h0_2.d(parcel);
                onStandbyChanged(readInt5);
                return true;
            case 9:
                int readInt6 = parcel.readInt();
                h0_2.d(parcel);
                onAudioChanged(readInt6);
                return true;
            case 10:
                // The long is read before the int, but it is passed to onSeekCompleted second, as
                // the position, with the int as the seek state.
                String readString7 = parcel.readString();
                long readLong = parcel.readLong();
                int readInt7 = parcel.readInt();
                h0_2.d(parcel);
                onSeekCompleted(readInt7, readLong);
                return true;
            case 11:
                String readString8 = parcel.readString();
                long readLong2 = parcel.readLong();
                h0_2.d(parcel);
                onTimeUpdated(readLong2);
                return true;
            case 12:
                SessionId readSessionId = (SessionId) h0_2.a(parcel, SessionId.CREATOR);
                h0_2.d(parcel);
                onSessionIdChanged(readSessionId);
                return true;
            case 13:
                VolumeState volumeState = (VolumeState) h0_2.a(parcel, VolumeState.CREATOR);
                h0_2.d(parcel);
                onVolumeChanged(volumeState);
                return true;
            case 14:
                int readInt8 = parcel.readInt();
                h0_2.d(parcel);
                onInputChanged(readInt8);
                return true;
            case 15:
                int readInt9 = parcel.readInt();
                h0_2.d(parcel);
                onCastError(readInt9);
                return true;
            default:
                return false;
        }
    }
}
