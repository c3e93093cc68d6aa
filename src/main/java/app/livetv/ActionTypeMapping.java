/*
 * Builds a lookup array with one slot per GuideItemType constant and fills ordinal slots 2, 0, 1
 * and 3 with case numbers 1 to 4; every other slot stays 0.
 */
package app.livetv;

// Ordinal lookup table for switches over ActionType
public abstract class ActionTypeMapping {
    public static final int[] $SwitchMap$app$livetv$ActionType;

    static {
        int[] switchMap = new int[GuideItemType.values().length];
        // Because NoSuchFieldError is caught, each write is skipped when the field read just
        // before it is missing at runtime. Indices 0 to 3 are written, so the array needs at least
        // four constants.
        try {
            GuideItemType actionType = GuideItemType.PastPlayable;
            switchMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            GuideItemType actionType = GuideItemType.PastPlayable;
            switchMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            GuideItemType actionType = GuideItemType.PastPlayable;
            switchMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            GuideItemType actionType = GuideItemType.PastPlayable;
            switchMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$ActionType = switchMap;
    }
}
