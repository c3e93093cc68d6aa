/*
 * Holds a snapshot of a device's status as ten immutable fields and flattens it into a Parcel for
 * binder transport. equals and hashCode cover the same ten fields, so two snapshots with equal
 * values behave as the same key in hashed collections.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

import qb.a0_2;

/**
 * Parcelable device status.
 */
public final class DeviceStatus extends cc.a_2 {
    /**
     * Unparcelling goes through a shared creator class built with 13, not through code in this
     * class.
     */
    public static final Parcelable.Creator<DeviceStatus> CREATOR = new a0_2(13);

    public final int type;

    public final boolean ready;

    public final boolean available;

    public final String deviceId;

    public final String deviceName;

    public final String modelName;

    public final String manufacturer;

    public final String version;

    public final boolean authenticated;

    public final boolean standby;

    public DeviceStatus(
            int type,
            boolean ready,
            boolean available,
            String deviceId,
            String deviceName,
            String modelName,
            String manufacturer,
            String version,
            boolean authenticated,
            boolean standby) {
        this.type = type;
        this.ready = ready;
        this.available = available;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.modelName = modelName;
        this.manufacturer = manufacturer;
        this.version = version;
        this.authenticated = authenticated;
        this.standby = standby;
    }

    /**
     * Primitives are compared with == and strings with TextUtils.equals, which also counts two
     * null strings as equal, so a status with a missing id or name still compares by value.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceStatus)) {
            return false;
        }
        DeviceStatus other = (DeviceStatus) obj;
        return this.type == other.type
                && this.ready == other.ready
                && this.available == other.available
                && TextUtils.equals(this.deviceId, other.deviceId)
                && TextUtils.equals(this.deviceName, other.deviceName)
                && TextUtils.equals(this.modelName, other.modelName)
                && TextUtils.equals(this.manufacturer, other.manufacturer)
                && TextUtils.equals(this.version, other.version)
                && this.authenticated == other.authenticated
                && this.standby == other.standby;
    }

    /**
     * Boxes the primitive fields so that all ten values, in the same order equals checks them, can
     * be hashed together by Arrays.hashCode. Null strings hash as 0 there, so objects that equals
     * accepts also get equal hashes.
     */
    @Override
    public final int hashCode() {
        Integer typeValue = this.type;
        Boolean readyValue = this.ready;
        Boolean availableValue = this.available;
        Boolean authenticatedValue = this.authenticated;
        Boolean standbyValue = this.standby;
        return Arrays.hashCode(
                new Object[] {
                    typeValue,
                    readyValue,
                    availableValue,
                    this.deviceId,
                    this.deviceName,
                    this.modelName,
                    this.manufacturer,
                    this.version,
                    authenticatedValue,
                    standbyValue
                });
    }

    /**
     * Opens a header through Z, whose returned position is later given to a0, then writes each
     * field under its own id from 2 to 11. Ints and booleans get a Y header of size 4 before the
     * raw int, with booleans written as 1 or 0. Strings go through U with their id. Reordering the
     * ids or sizes changes the layout a reader relies on.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        final int start = q1.d_2.Z(parcel, 20293);
        q1.d_2.Y(parcel, 2, 4);
        parcel.writeInt(this.type);
        q1.d_2.Y(parcel, 3, 4);
        parcel.writeInt(this.ready ? 1 : 0);
        q1.d_2.Y(parcel, 4, 4);
        parcel.writeInt(this.available ? 1 : 0);
        q1.d_2.U(parcel, 5, this.deviceId);
        q1.d_2.U(parcel, 6, this.deviceName);
        q1.d_2.U(parcel, 7, this.modelName);
        q1.d_2.U(parcel, 8, this.manufacturer);
        q1.d_2.U(parcel, 9, this.version);
        q1.d_2.Y(parcel, 10, 4);
        parcel.writeInt(this.authenticated ? 1 : 0);
        q1.d_2.Y(parcel, 11, 4);
        parcel.writeInt(this.standby ? 1 : 0);
        q1.d_2.a0(parcel, start);
    }
}
