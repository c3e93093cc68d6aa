package app.details;

import com.zenvaria.tv.data.repository.ReleaseStatus;

/**
 * Maps each ReleaseStatus ordinal to a fixed case number from 1 to 10. Switches keyed on these
 * numbers still work if the enum's order changes. Any constant not listed stays 0.
 */
public abstract class ReleaseStatusSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$ReleaseStatus;

    static {
        // Each lookup is guarded by NoSuchFieldError. A constant missing at run time leaves its
        // slot at 0 and does not stop the class from loading.
        int[] ordinals = new int[ReleaseStatus.values().length];
        try {
            ordinals[ReleaseStatus.MOVIE_NOT_RELEASED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.SERIES_NOT_RELEASED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.EPISODE_NOT_RELEASED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.EPISODE_AIRS_TODAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.IN_THEATERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.THEATRICAL_NO_DIGITAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.SOURCES_ALL_CAM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.FESTIVAL_ONLY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.FOREIGN_ONLY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseStatus.SERIES_FOREIGN_ONLY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$ReleaseStatus = ordinals;
    }
}
