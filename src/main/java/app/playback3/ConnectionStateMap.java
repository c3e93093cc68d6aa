/*
 * Builds this table once, when the class loads, and every switch on the state reads it afterwards
 * instead of building its own. Each write is guarded by a catch of NoSuchFieldError, so a constant
 * missing at runtime leaves only its own slot at 0. The array length comes from values(), so every
 * ordinal has a slot.
 */
package app.playback3;

import com.zenvaria.tv.data.repository.ConnectionState;

/**
 * Maps each ConnectionState ordinal to a case number 1-7 for a switch. Unlisted constants stay 0 and
 * reach the default branch.
 */
public abstract class ConnectionStateMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$SyncState;

    static {
        int[] arrn = new int[ConnectionState.values().length];
        try {
            arrn[ConnectionState.RECONNECTING.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.CACHE_SHOWN.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.OFFLINE_CACHE.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.CONFLICT.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.ERROR.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.CONNECTED.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            arrn[ConnectionState.NOT_SIGNED_IN.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$zenvaria$tv$data$repository$SyncState = arrn;
    }
}
