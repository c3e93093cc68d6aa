/*
 * Builds, once at class initialization, a table that turns each AutoAdvanceDecision constant's
 * ordinal into a fixed case number from 1 to 5, and publishes it in a static field.
 */
package app.details;

import com.zenvaria.tv.data.repository.AutoAdvanceDecision;

/** Ordinal lookup tables for switches over enums. */
public abstract class EnumOrdinalMappings {
    /**
     * Indexed by ordinal. It holds 1 to 5 for the five listed decisions and 0 for any constant not
     * listed.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$AutoAdvanceDecision;

    static {
        // The array is sized from values(), so every ordinal at run time is a valid index. Java
        // zero-fills it, so unlisted constants read 0.
        int[] decisionMap = new int[AutoAdvanceDecision.values().length];
        // Each assignment sits in its own try. If a constant is absent at run time, the
        // NoSuchFieldError leaves that slot at 0 and the remaining slots are still filled.
        try {
            decisionMap[AutoAdvanceDecision.IGNORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            decisionMap[AutoAdvanceDecision.HOLD_AUTO_ADVANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: PROCEED's slot gets 3 whatever its ordinal is, so reordering the enum keeps
            // the case numbers stable.
            decisionMap[AutoAdvanceDecision.PROCEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            decisionMap[AutoAdvanceDecision.BLOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            decisionMap[AutoAdvanceDecision.SHOW_DIALOG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$AutoAdvanceDecision = decisionMap;
        int[] loadResultMap = new int[LoadResult.values().length];
        try {
            loadResultMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadResultMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loadResultMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] sectionMap = new int[DetailsSection.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            sectionMap[7] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
