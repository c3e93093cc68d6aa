/*
 * Every JsonToken has a slot; the six listed constants get 1 to 6, and tokens not listed, such as
 * END_ARRAY or NAME, keep 0 and fall to a default branch.
 */
package app.settings;

import android.util.JsonToken;

// Ordinal lookup table for switch statements over JsonToken.
public abstract class JsonTokenSwitchMap {
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        int[] is = new int[JsonToken.values().length];
        // Each write sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            is[JsonToken.BEGIN_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.BEGIN_ARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.NUMBER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JsonToken.NULL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$util$JsonToken = is;
    }
}
