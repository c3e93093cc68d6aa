/*
 * Lookup table from IndexStatus ordinals to switch case numbers: NOT_INDEXED 1, UNAVAILABLE 2,
 * ERROR 3, READY 4.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.IndexStatus;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$IndexStatus;

    static {
        // Sized to every constant, so any status not listed stays 0; each write has its own try,
        // so a constant missing at run time skips only its slot.
        int[] mapping = new int[IndexStatus.values().length];
        try {
            mapping[IndexStatus.NOT_INDEXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IndexStatus.UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IndexStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IndexStatus.READY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$IndexStatus = mapping;
    }
}
