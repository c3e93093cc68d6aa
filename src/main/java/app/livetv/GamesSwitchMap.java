/*
 * Builds a table from ContentSection ordinal to switch case number, mapping ordinals 0, 1 and 2 to
 * cases 1, 2 and 3 in order.
 */
package app.livetv;

public abstract class GamesSwitchMap {
    public static final int[] $SwitchMap$app$livetv$ContentSection;

    static {
        // Sized from values().length, so any ordinal past 2 keeps the value 0.
        int[] ordinals = new int[ContentSection.values().length];
        try {
            ContentSection section = ContentSection.GAMES;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentSection section = ContentSection.GAMES;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentSection section = ContentSection.GAMES;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$livetv$ContentSection = ordinals;
    }
}
