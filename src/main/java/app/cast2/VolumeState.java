/*
 * Carries a device's volume settings as mutable public fields, which are filled in after the
 * no-argument constructor, and writes them to a Parcel for binder transport. equals, hashCode and
 * writeToParcel all cover the same seven fields, while toString reports only the volume.
 */
package app.cast2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

import qb.a0_2;

/**
 * Parcelable volume state of a device.
 */
public final class VolumeState extends cc.a_2 {
    public double volume;

    public boolean muted;

    public int level;

    public qb.d_2 route;

    public int index;

    public qb.v_2 metadata;

    public double peakLevel;

    public static final Parcelable.Creator<VolumeState> CREATOR = new a0_2(14);

    public VolumeState() {}

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeState)) {
            return false;
        }
        VolumeState other = (VolumeState) obj;
        return this.volume == other.volume
                && this.muted == other.muted
                && this.level == other.level
                && CalendarNavigation.equalsSafe(this.route, other.route)
                && this.index == other.index
                && CalendarNavigation.equalsSafe(this.metadata, other.metadata)
                && this.peakLevel == other.peakLevel;
    }

    @Override
    public final int hashCode() {
        Double volumeValue = this.volume;
        Boolean mutedValue = this.muted;
        Integer levelValue = this.level;
        Integer indexValue = this.index;
        Double peakLevelValue = this.peakLevel;
        return Arrays.hashCode(
                new Object[] {
                    volumeValue, mutedValue, levelValue, this.route, indexValue, this.metadata, peakLevelValue
                });
    }

    @Override
    public final String toString() {
        // Prints only the volume, with the six decimals that %f uses by default. Locale.ROOT keeps
        // the decimal separator a dot, so a volume of 0.5 yields volume=0.500000.
        return String.format(Locale.ROOT, "volume=%f", Double.valueOf(this.volume));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Doubles get a Y header of size 8, and ints and booleans one of size 4, with booleans
        // written as 1 or 0. The two nested objects go through T with the caller's flags. Ids run
        // from 2 to 8 in field order.
        final int start = q1.d_2.Z(parcel, 20293);
        q1.d_2.Y(parcel, 2, 8);
        parcel.writeDouble(this.volume);
        q1.d_2.Y(parcel, 3, 4);
        parcel.writeInt(this.muted ? 1 : 0);
        q1.d_2.Y(parcel, 4, 4);
        parcel.writeInt(this.level);
        q1.d_2.T(parcel, 5, this.route, flags);
        q1.d_2.Y(parcel, 6, 4);
        parcel.writeInt(this.index);
        q1.d_2.T(parcel, 7, this.metadata, flags);
        q1.d_2.Y(parcel, 8, 8);
        parcel.writeDouble(this.peakLevel);
        q1.d_2.a0(parcel, start);
    }
}
