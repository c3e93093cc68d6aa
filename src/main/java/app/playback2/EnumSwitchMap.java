/*
 * Builds a table from SourceIdentityDoubt.DoubtReason ordinals to the case numbers 1 to 7 that
 * switch code reads through $EnumSwitchMapping$0. Each write sits in its own try, so a constant
 * missing at run time (NoSuchFieldError) leaves its slot at 0 instead of failing class
 * initialization. Reasons not listed also map to 0.
 */
package app.playback2;

import com.zenvaria.tv.data.model.SourceIdentityDoubt;

public abstract class EnumSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The codec table is filled but not kept; only the mismatch-reason table is published.
        int[] codecOrdinals = new int[VideoCodec.values().length];
        try {
            // VideoCodec needs at least five constants, because these writes use fixed indexes 0
            // to 4 and an out-of-range index is not caught.
            codecOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoCodec avc = VideoCodec.AVC;
            codecOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VideoCodec avc = VideoCodec.AVC;
            codecOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            VideoCodec avc = VideoCodec.AVC;
            codecOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            VideoCodec avc = VideoCodec.AVC;
            codecOrdinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] iArr = new int[SourceIdentityDoubt.DoubtReason.values().length];
        try {
            // Example: if TEXT_OTHER_YEAR had ordinal 2, slot 2 would hold 1, and a lookup with
            // that ordinal would return 1.
            iArr[SourceIdentityDoubt.DoubtReason.TEXT_OTHER_YEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.SAME_TITLE_OTHER_WORK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.TEXT_OTHER_TITLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.EPISODE_NOT_RELEASED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.SAME_TITLE_OTHER_SERIES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.TEXT_OTHER_SERIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SourceIdentityDoubt.DoubtReason.TEXT_FRANCHISE_OTHER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
