package app.details;

import com.zenvaria.tv.data.repository.ProbeStatus;

/**
 * Maps ProbeStatus (the probe outcome) ordinals to the switch labels 1 to 4. The array is sized to the enum, so it is
 * never out of range.
 */
public abstract class ReadStateMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$ProbeOutcome;

    static {
        int[] values = new int[ProbeStatus.values().length];
        // If a constant is absent at runtime, NoSuchFieldError is swallowed and that ordinal keeps
        // 0, which matches no labelled case.
        try {
            values[ProbeStatus.DEAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[ProbeStatus.NOT_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[ProbeStatus.READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            values[ProbeStatus.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$ProbeOutcome = values;
    }
}
