/*
 * Static lookup table for switching on KidsFilter. It maps each constant's ordinal to a case
 * number starting at 1, is filled once when the class loads, and is read through
 * $SwitchMap$app$common$KidsFilter.
 */
package app.navigation;

import app.common.KidsFilter;

/**
 * Map class for enum-based when expressions
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$common$KidsFilter;

    static {
        // Slot i gets i+1, so ordinal 0 maps to case 1 and ordinal 3 to case 4, and any slot left
        // unwritten stays 0. The array length follows KidsFilter.values(), so the writes to
        // indexes 0 to 3 need at least four constants; each try catches only NoSuchFieldError.
        int[] kidsFilterMap = new int[KidsFilter.values().length];
        try {
            kidsFilterMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KidsFilter kidsFilter = KidsFilter.NOT_KIDS;
            kidsFilterMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KidsFilter kidsFilter = KidsFilter.NOT_KIDS;
            kidsFilterMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            KidsFilter kidsFilter = KidsFilter.NOT_KIDS;
            kidsFilterMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] navigationKindMap = new int[NavigationKind.values().length];
        try {
            navigationKindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        // The published array is the KidsFilter one, indexed by KidsFilter ordinal.
        $SwitchMap$app$common$KidsFilter = kidsFilterMap;
        int[] catalogMap = new int[ChannelCatalog.values().length];
        try {
            catalogMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelCatalog catalog = ChannelCatalog.DETAILS_MOVIE;
            catalogMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelCatalog catalog = ChannelCatalog.DETAILS_MOVIE;
            catalogMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelCatalog catalog = ChannelCatalog.DETAILS_MOVIE;
            catalogMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
