/*
 * Fills two switch tables when the class loads. Each table is indexed directly by ordinal
 * position: display type ordinal 0 maps to case 1, and touch mode ordinals 0, 1 and 2 map to cases
 * 1, 2 and 3. Any other ordinal stays 0 and takes the default branch.
 */
package app.playback3;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$ua$DeviceType;
    public static final int[] $SwitchMap$app$playback3$TouchMode;

    static {
        int[] arrn = new int[app.core.DeviceType.values().length];
        try {
            arrn[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            app.core.DeviceType deviceType = app.core.DeviceType.TV;
            arrn[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            app.core.DeviceType deviceType = app.core.DeviceType.TV;
            arrn[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        int[] arrn1 = new int[app.core.DisplayType.values().length];
        try {
            arrn1[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$ua$DeviceType = arrn1;
        int[] arrn2 = new int[TouchMode.values().length];
        try {
            arrn2[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        // The constant is read before the write, so if it is missing at runtime the
        // NoSuchFieldError skips this slot and it stays 0.
        try {
            TouchMode touchMode = TouchMode.NO_TOUCH;
            arrn2[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            TouchMode touchMode = TouchMode.NO_TOUCH;
            arrn2[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$app$playback3$TouchMode = arrn2;
    }
}
