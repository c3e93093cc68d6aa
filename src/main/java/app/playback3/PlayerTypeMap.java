/*
 * Fills the MenuKind switch table when the class loads. Ordinal 0 maps to case 1, ordinal 2 to
 * case 2 and ordinal 1 to case 3, so case numbers do not follow ordinal order.
 */
package app.playback3;

public abstract class PlayerTypeMap {
    public static final int[] $SwitchMap$app$playback3$MenuKind;

    static {
        int[] arrn = new int[MenuKind.values().length];
        try {
            MenuKind menuKind = MenuKind.PRIMARY;
            arrn[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            MenuKind menuKind = MenuKind.PRIMARY;
            arrn[2] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            MenuKind menuKind = MenuKind.PRIMARY;
            arrn[1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$app$playback3$MenuKind = arrn;
    }
}
